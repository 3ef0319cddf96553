/*
 * Orders prompt entries by ascending time point by subtracting the second value from the first;
 * for example, 30 against 120 gives -90, so the 30 entry sorts first.
 */
package app.elderly.answer;

import com.briletia.passenger.module.brivitia.data.PositiveTimeEntity;

import java.util.Comparator;

public final class PromptInfoComparator implements Comparator {
    public static final PromptInfoComparator INSTANCE = new PromptInfoComparator();

    @Override
    public final int compare(Object first, Object second) {
        PositiveTimeEntity.PromptInfoListBean promptInfoListBean = (PositiveTimeEntity.PromptInfoListBean) first;
        PositiveTimeEntity.PromptInfoListBean promptInfoListBean2 = (PositiveTimeEntity.PromptInfoListBean) second;
        return promptInfoListBean.getTimePoint() - promptInfoListBean2.getTimePoint();
    }
}
