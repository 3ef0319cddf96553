/*
 * Gson type token whose generic superclass lets getType report List of PromptEntity, so Gson can
 * read the list's element type.
 */
package app.ongoing.express.video;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.baselib.data.entity.PromptEntity;
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingPromptView;

import java.util.List;

public class PromptListTypeToken extends TypeToken<List<PromptEntity>> {

    public PromptListTypeToken(OnGoingPromptView originViewRef) {
    }
}
