package app.adapter.holder;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过提供ItemView获取子View，不需要findViewById
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Caches child views by id so each is looked up only once per holder.
	 */
	public SparseArray<View> views = new SparseArray<>();
	@SuppressWarnings("WeakerAccess")
	public SimpleViewHolder(View itemView) {
		super(itemView);
	}
    /**
     * 获取ItemView中的子View
     *
     * @param viewId  item中的view的id
     * @return  对应id的view
     */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// A null result is not cached, so missing ids are searched again on each call.
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			if (view != null){
				views.put(viewId, view);
			}
		}
		// Unchecked cast: asking for the wrong view type fails at the caller's assignment, not
		// here.
		return (T) view;
	}
    /**
     * 给指定id的ImageView设置资源
     *
     * @param viewId   图片的id
     * @param resId   资源id
     * @return  操作返回SimpleViewHolder对象
     */
	@SuppressWarnings({"unused", "UnusedReturnValue"})
	public SimpleViewHolder setImageRes(int viewId, int resId) {
		// Throws NullPointerException if the id is not in the item view.
		ImageView imageView = findView(viewId);
		// Each setter returns this, so calls can be chained.
		imageView.setImageResource(resId);
		return this;
	}
    /**
     * 给指定id的ImageView设置Drawable
     *
     * @param viewId   图片的id
     * @param drawable drawable
     * @return  操作返回SimpleViewHolder对象
     */
	@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
    public SimpleViewHolder setImageDrawable2(int viewId, Drawable drawable) {
		ImageView imageView = findView(viewId);
		imageView.setImageDrawable(drawable);
		return this;
	}
    /**
     * 给指定id的TextView设置文本
     *
     * @param viewId   TextView的id
     * @param text     文本
     * @return  操作返回SimpleViewHolder对象
     */
	@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
    public SimpleViewHolder setText2(int viewId, CharSequence text) {
		// The id must belong to a TextView or a subclass, or the cast fails.
		TextView textView = findView(viewId);
		textView.setText(text);
		return this;
	}
    /**
     * 给指定id的view添加click的事件
     *
     * @param viewId   item中的view的id
     * @param listener 事件监听器
     * @return  操作返回SimpleViewHolder对象
     */
	@SuppressWarnings({"UnusedReturnValue", "unused"})
	public SimpleViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
		// Throws NullPointerException when the id is absent from the item view.
		View view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	/** Same as {@link #setOnClickListener(int, View.OnClickListener)}, under the name the adapters use. */
	public SimpleViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
		return setOnClickListener(viewId, listener);
	}
    /**
     * 给指定id的TextView设置文本颜色
     *
     * @param viewId      TextView的id
     * @param textColor   文本颜色
     * @return  操作返回SimpleViewHolder对象
     */
	@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
    public SimpleViewHolder setTextColor2(int viewId, int textColor) {
		TextView textView = findView(viewId);
		textView.setTextColor(textColor);
		return this;
	}
    /**
     * 设置指定id的view的visibility
     *
     * @param viewId     view的id
     * @param visibility 可见性
     * @return  操作返回SimpleViewHolder对象
     */
	@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
    public SimpleViewHolder setVisibility2(int viewId, int visibility) {
		// Takes View.VISIBLE, View.INVISIBLE or View.GONE.
		View view = findView(viewId);
		view.setVisibility(visibility);
		return this;
	}
    /**
     * 给指定id的view设置背景资源
     *
     * @param viewId   view的id
     * @param resId    资源Id
     * @return  操作返回SimpleViewHolder对象
     */
	public SimpleViewHolder setBackgroundRes(int viewId, int resId) {
		View view = findView(viewId);
		view.setBackgroundResource(resId);
		return this;
	}
}
