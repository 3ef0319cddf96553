/*
 * Draws one recommended pickup spot on an AMap. It uses a marker rendered from a RecommendSpotView
 * that holds a dot and a title, ripple circles that keep expanding outward, and an attach circle
 * that grows once each time startAttachAnim runs. The constructor builds all of these and starts
 * the ripples, while the marker stays hidden until setVisible or setCenterVisible shows it. Camera
 * callbacks recompute a screen rectangle around the marker for hit testing, and setShowRight moves
 * the title to the other side and rebuilds the icon. destroy stops both animations and deletes the
 * marker and every circle from the map.
 */
package com.amap.pickupspot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import com.amap.api.col.apush.nl;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.pickupspot.ui.RecommendSpotView;
import com.amap.pickupspot.ui.StrokeTextView;
import com.amap.pickupspot.utils.LogUtil;
import com.amap.pickupspot.utils.PickupSpotUtils;
import com.autonavi.base.amap.mapcore.Rectangle;

import java.util.ArrayList;

/**
 * Implements MapStatusChangeListener so that camera events passed in can keep the hit rectangle in
 * step with the marker's screen position.
 */
public class RecommendSpot implements MapStatusChangeListener{

	/**
	 * 终点坐标
	 */
	private LatLng position;
	/**
	 * 推荐点信息
	 */
	private RecommendSpotInfo spotInfo;
	/**
	 * 效果范围圈
	 */
	private Circle attachCircle;
	/**
	 * 效果范围圈的扩散动画
	 */
	private ValueAnimator attachAnimator;
	private AMap map;
	/**
	 * 终点坐标覆盖物对象
	 */
	private Marker centerMarker;
	/**
	 * 所有水波动画的组合动画集
	 */
	private AnimatorSet rippleAnimatorSet;
	/**
	 * 水波动画集
	 */
	private ArrayList<Animator> rippleAnimators;
	/**
	 * 水波扩散的Circle的集合
	 */
	private ArrayList<Circle> rippleCircles;
	/**
	 * 水波个数
	 */
	private int rippleCount = 1;
	/**
	 * 一次水波动画持续的时长
	 */
	private int rippleDuration = 2000;//2s
	/**
	 * 相邻水波的起始播放时间间隔
	 */
	private int rippleInterval;
	/**
	 * 保存当前的覆盖物是否可见
	 */
	private boolean visible = true;

	/**
	 * Screen-pixel hit box for the marker, written by updateRectangle; it stays null until an
	 * update succeeds.
	 */
	private Rectangle rectangle;
	/**
	 * marker的图标
	 */
	private BitmapDescriptor icon;
	/**
	 * 水波扩散范围大小
	 */
	private int maxBreatheRadius = 20;
	/**
	 * 水波初效果时候的透明度
	 */
	private int rippleAlpha = 150;
	/**
	 * 呼吸圈渐变颜色
	 * 0：透明度
	 * 1：红色
	 * 2：绿色
	 * 3：蓝色
	 */
	private int[] breatheColors = {100, 234, 32, 13};
	/**
	 * 呼吸圈的填充颜色
	 */
	private int breatheCircleColor = 0xff3d6eff;//3d6eff
	/**
	 * 标题文字颜色
	 */
	private int textColor = 0xffbb5c00;//bb5c00
	/**
	 * 标题文字外围描边颜色
	 */
	private int textStrokeColor = 0xffffffff;
	/**
	 * 文字描边宽度，默认0px
	 */
	private int textStrokeWidth = 0;
	/**
	 * 文字大小,默认12dp
	 */
	private float textSize = 12;
	/**
	 * 圆点的大小,默认6
	 */
	private int circleRadius = 6;
	/**
	 * 点的图标，为空时绘制圆点
	 */
	private BitmapDescriptor dotIcon = null;
	/**
	 * 效果范围圈的最大半径
	 */
	private int maxAttachRadius = 40;
	/**
	 * True only when the options gave a dot icon whose bitmap is not recycled; it decides whether
	 * the view draws that bitmap or a filled circle, and how far the dot's edge is from the point
	 * in updateRectangle.
	 */
	private boolean hasDotIcon = false;
	/**
	 * 保存屏幕点，画屏幕上的矩形使用
	 */
	private Point screenPoint;
	/**
	 * 锚点的位置
	 */
	private float anchorX = 0;
	/**
	 * Both anchor values are read from the view after it is built and set on the marker, so the
	 * marker is placed by the view's own anchor.
	 */
	private float anchorY = 0;
	/**
	 * 覆盖物的显示位置，是否显示在坐标右侧
	 */
	private boolean showRight = true;
	/**
	 * 代表Marker的View
	 */
	private RecommendSpotView spotView = null;

	/**
	 * Any failure inside, including a null map or null spot info, is caught and passed to nl.c, so
	 * the object can come back with a null marker, icon or animators.
	 */
	public RecommendSpot(Context context, AMap map, RecommendSpotInfo recommendSpot, RecommendSpotOptions resultSpotOptions) {
		try {
			this.rippleCircles = new ArrayList<Circle>();
			this.map = map;
			spotInfo = recommendSpot;
			if (resultSpotOptions != null) {
				textColor = resultSpotOptions.getTextColor();
				textStrokeColor = resultSpotOptions.getTextStrokeColor();
				textStrokeWidth = resultSpotOptions.getTextStrokeWidth();
				breatheCircleColor = resultSpotOptions.getBreatheCircleColor();
				textSize = resultSpotOptions.getTextSize();
				circleRadius = resultSpotOptions.getCircleRadius();
				// The colour array is replaced by the split of the options' breatheCircleColor
				// only when options are given; otherwise the default array stays.
				breatheColors = argbToArray(breatheCircleColor);
				dotIcon = resultSpotOptions.getDotIcon();
				maxAttachRadius = resultSpotOptions.getMaxAttachCircleRadius();
				maxBreatheRadius = resultSpotOptions.getMaxBreatheCircleRadius();
				// An icon whose bitmap has already been recycled is treated as absent, and the
				// view falls back to drawing a circle.
				if (dotIcon != null && !dotIcon.getBitmap().isRecycled()) {
					hasDotIcon = true;
				}
			}
			position = recommendSpot.location;
			spotView = new RecommendSpotView(context);
			if (hasDotIcon) {
				spotView.getCircleImageView().setBitmap(dotIcon.getBitmap());
				spotView.getCircleImageView().setDrawMode(0);
			} else {
				spotView.getCircleImageView().setCircleFillColor(Color.argb(breatheColors[0], breatheColors[1], breatheColors[2], breatheColors[3]));
				// The radius is given in view pixels, the same unit updateRectangle uses.
				spotView.getCircleImageView().setCircleRadius(circleRadius);
				spotView.getCircleImageView().setDrawMode(1);
			}

			// Ripples are created and started before the marker exists, so startRippleAnimation
			// skips its marker-based visibility step here.
			initRippleAnimators();
			startRippleAnimation();

			StrokeTextView strokeTextView = spotView.getStrokeTextView();
			strokeTextView.setText(recommendSpot.title);
			strokeTextView.setMaxEms(6);
			strokeTextView.setTextColor(textColor);
			strokeTextView.setStrokeColor(textStrokeColor);
			strokeTextView.setStrokeWidth(textStrokeWidth);
			strokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

			// The icon is taken from the view once, so later changes to the view need refreshSide
			// to build a new icon.
			icon = BitmapDescriptorFactory.fromView(spotView);
			// zIndex 11 places the marker below the attach circle at 12; it starts hidden even
			// though the visible field starts true.
			centerMarker = map.addMarker(new MarkerOptions()
					.position(position)
					.icon(icon)
					.visible(false)
					.zIndex(11));

			anchorX = spotView.getAnchorX();
			anchorY = spotView.getAnchorY();
			centerMarker.setAnchor(anchorX, anchorY);
			// Runs last because it needs both the marker's position and the icon's size.
			updateRectangle();
		} catch (Throwable e) {
			nl.c(e, this.getClass().getSimpleName(), "RecommendSpot");
		}
	}

	// 供动画回调访问的字段
	public static AMap getMap(RecommendSpot spot) {
		return spot.map;
	}

	public static int getRippleAlpha(RecommendSpot spot) {
		return spot.rippleAlpha;
	}

	public static int getMaxBreatheRadius(RecommendSpot spot) {
		return spot.maxBreatheRadius;
	}

	public static int[] getBreatheColors(RecommendSpot spot) {
		return spot.breatheColors;
	}

	public static int getCircleRadius(RecommendSpot spot) {
		return spot.circleRadius;
	}

	public static Circle getAttachCircle(RecommendSpot spot) {
		return spot.attachCircle;
	}

	public static int getMaxAttachRadius(RecommendSpot spot) {
		return spot.maxAttachRadius;
	}

	/**
	 * 取消水波动画
	 */
	@TargetApi(11)
	public void cancelRipple() {
		if (rippleAnimatorSet != null) {
			rippleAnimatorSet.cancel();
		}
	}

	/**
	 * 清除所有资源
	 */
	public void destroy() {
		// remove already stops both animations and removes the marker; the remaining steps delete
		// the circles from the map and clear the references so later null checks skip them.
		stopAttachAnim();
		remove();
		removeRippleCircles();
		if (attachCircle != null) {
			attachCircle.remove();
			attachCircle = null;
		}
		if (centerMarker != null) {
			centerMarker.remove();
			centerMarker = null;
		}
	}

	/**
	 * 判断marker 是否等于此地点 marker
	 * @param id 需要判断是否等于此点的marker 的id。可以通过 marker.getId() 获得
	 * @return 是否等于此地点覆盖物
	 */
	public boolean equals(String id) {
		try {
			// A null id throws inside the try and yields false; once centerMarker is null, every
			// id compares unequal.
			return id.equals(centerMarker == null ? null : centerMarker.getId());
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public double getDistance() {
		return this.spotInfo.distance;
	}

	public LatLng getPosition() {
		return position;
	}

	public RecommendSpotInfo getRecommendSpotInfo() {
		return spotInfo;
	}

	/**
	 * 判定点击事件的矩形
	 */
	public Rectangle getRectangle() {
		// Built on the first request; if updateRectangle fails, null is returned.
		if (rectangle == null) {
			updateRectangle();
		}
		return rectangle;
	}

	public boolean isShowRight() {
		return showRight;
	}

	/**
	 * 判断此覆盖物是否可见
	 * @return true则是可见的
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 将终点移动至地图中间位置
	 */
	public void moveToCenter(float mapZoom) {
		CameraUpdate update;
		// A positive zoom recenters and zooms in one step, while zero or a negative value keeps
		// the current zoom and only recenters.
		if(mapZoom > 0) {
			update = CameraUpdateFactory.newLatLngZoom(position, mapZoom);
		} else {
			update = CameraUpdateFactory.changeLatLng(position);
		}
		map.animateCamera(update);
	}

	@Override
	public void onCameraChange() {
		// Both camera callbacks only refresh the hit rectangle, because the ripple animators
		// already recompute their radius each frame from the current getScalePerPixel.
		updateRadius();
	}

	@Override
	public void onCameraChangeFinish() {
		updateRadius();
	}

	/**
	 * 删除此覆盖物
	 */
	public void remove() {
		// Circles stay on the map, only hidden by the two stop methods; centerMarker keeps its
		// reference, and only destroy deletes the circles and clears the fields.
		if (centerMarker != null) {
			centerMarker.remove();
		}
		stopAttachAnim();
		
		stopRippleAnimation();
	}

	/**
	 * 改变效果范围圈的可见性
	 */
	public void setAttachCircleVisible(boolean visible) {
		if (attachCircle != null) {
			attachCircle.setVisible(visible);
			if (!visible) {
				// Setting the radius to 0 means a hidden circle does not keep its last size.
				attachCircle.setRadius(0);
			}
		}
	}

	/**
	 * 改变中心点的可见性
	 * 
	 * @param visible 中心点是否可见
	 */
	public void setCenterVisible(boolean visible) {
		if (centerMarker == null) {
			return;
		}
		centerMarker.setVisible(visible);
	}

	/**
	 * 文字是否显示在右边，否则显示在左边
	 */
	public void setShowRight(boolean showRight) {
		// Nothing is rebuilt when the side is unchanged; otherwise the icon must be rebuilt before
		// the rectangle, because the rectangle uses the new icon's width.
		if (this.showRight != showRight) {
			this.showRight = showRight;
			refreshSide();
			updateRectangle();
		}
	}

	/**
	 * 设置此覆盖物是否可见
	 * @param visible true则是可见的
	 */
	public void setVisible(boolean visible) {
		if (LogUtil.enabled) {
			LogUtil.print("RecommendSpot setVisible " + String.valueOf(visible));
		}
		// Stored before the null check, so isVisible reports the request even when no marker was
		// created.
		this.visible = visible;
		if (centerMarker == null) {
			return;
		}
		centerMarker.setVisible(visible);
		setAttachCircleVisible(visible);
		setRippleVisible(visible);
	}

	/**
	 * 显示效果范围圈
	 */
	@TargetApi(14)
	public void startAttachAnim() {
		try {
			// The circle and its animator are built on the first call only; later calls just
			// restart the same animator.
			if (attachCircle == null) {
				if (LogUtil.enabled) {
					LogUtil.print("RecommendSpot startAttachAnim");
				}
				// zIndex 12 draws the circle above the marker; its starting radius is the dot
				// radius in pixels turned into map units through getScalePerPixel.
				attachCircle = map.addCircle(new CircleOptions()
						.center(position)
						.fillColor(Color.argb(200, breatheColors[1], breatheColors[2], breatheColors[3]))
						.radius(circleRadius * this.map.getScalePerPixel())
						.strokeColor(Color.argb(255, breatheColors[1], breatheColors[2], breatheColors[3]))
						.strokeWidth(0)
						.zIndex(12));

				// Animates from 0 to maxAttachRadius pixels over 800 ms, and each frame converts
				// the value to map units at the current zoom.
				attachAnimator = ValueAnimator.ofFloat(0, maxAttachRadius);
				attachAnimator.setDuration(800);
				attachAnimator.addUpdateListener(new AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						float radius = value * getMap(RecommendSpot.this).getScalePerPixel();
						if (getAttachCircle(RecommendSpot.this) != null) {
							getAttachCircle(RecommendSpot.this).setRadius(radius);
							// Fill alpha falls linearly from 200 to 0; for example, with a max of
							// 40 and a value of 10 the alpha is 200 - 5*10 = 150.
							getAttachCircle(RecommendSpot.this).setFillColor(Color.argb((int)(200-200.0/getMaxAttachRadius(RecommendSpot.this)*value), getBreatheColors(RecommendSpot.this)[1], getBreatheColors(RecommendSpot.this)[2], getBreatheColors(RecommendSpot.this)[3]));
						}
					}
				});
				attachAnimator.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// On end the fill goes back to alpha 200, and the circle is hidden with
						// radius 0, ready for the next run.
						getAttachCircle(RecommendSpot.this).setFillColor(Color.argb(200, getBreatheColors(RecommendSpot.this)[1], getBreatheColors(RecommendSpot.this)[2], getBreatheColors(RecommendSpot.this)[3]));
						setAttachCircleVisible(false);
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						setAttachCircleVisible(true);
					}
				});
			}
			// Ripples stop while the attach effect plays and stay stopped until
			// startRippleAnimation is called again.
			stopRippleAnimation();
			// A running animator is left alone, so repeated calls do not restart it partway
			// through.
			if (attachAnimator.isStarted() && attachAnimator.isRunning()) {
				return;
			} else {
				attachAnimator.start();
			}
		} catch (Throwable e) {
			nl.c(e, this.getClass().getSimpleName(), "startAttachAnim");
		}
	}

	/**
	 * 动画开启函数，调用此函数会在所有操作完成后开启动画
	 */
	@TargetApi(14)
	public void startRippleAnimation() {
		try {
			// Cancelling first lets the set restart from the beginning; when a marker exists,
			// ripple visibility follows it.
			cancelRipple();
			if (centerMarker != null) {
				setRippleVisible(centerMarker.isVisible());
			}
			if (null != rippleAnimatorSet && !rippleAnimatorSet.isRunning() && !rippleAnimatorSet.isStarted()) {
				rippleAnimatorSet.start();
			}
		} catch (Throwable e) {
			nl.c(e, this.getClass().getSimpleName(), "startRippleAnimation");
		}
	}

	@TargetApi(11)
	public void stopAttachAnim() {
		setAttachCircleVisible(false);
		if (attachAnimator != null) {
			attachAnimator.cancel();
		}
	}

	/**
	 * 结束水波动画，并隐藏水波
	 */
	@TargetApi(11)
	public void stopRippleAnimation() {
		cancelRipple();
		setRippleVisible(false);
		if (rippleAnimatorSet != null) {
			rippleAnimatorSet.end();
		}
	}

	public void updateRectangle() {
		try {
			screenPoint = map.getProjection().toScreenLocation(centerMarker.getPosition());
			// Distance from the point to the dot's edge: half the dot icon's width, or the drawn
			// circle's radius in pixels.
			int screenX = hasDotIcon ? dotIcon.getWidth() / 2 : circleRadius;
			int leftBounds = 0;
			int rightBounds = 0;
			int upBounds = 0;
			int downBounds = 0;
			// With the text on the right, the box starts at the dot's left edge and spans the
			// icon's width; for example, x 500, radius 6 and icon width 120 give left 494 and
			// right 614. The box is centered vertically on the point in both cases.
			if (showRight) {//图片向右的时候
				leftBounds = screenPoint.x - screenX;
				rightBounds = leftBounds + icon.getWidth();
				upBounds = screenPoint.y - (icon.getHeight() / 2);
				downBounds = upBounds + icon.getHeight();
			} else {//图片向左的时候
				// In the mirrored case the box ends at the dot's right edge; with the same
				// numbers, left is 500 - (120 - 6) = 386 and right is 506.
				leftBounds = screenPoint.x - (icon.getWidth() - screenX);
				rightBounds = screenPoint.x + screenX;
				upBounds = screenPoint.y - (icon.getHeight() / 2);
				downBounds = upBounds + icon.getHeight();
			}
			if (rectangle == null) {
				// The constructor takes left, right, bottom, top in that order, matching the field
				// writes below; after the first build the same object is updated in place.
				rectangle = new Rectangle(leftBounds, rightBounds, downBounds, upBounds);
			} else {
				rectangle.left = leftBounds;
				rectangle.right = rightBounds;
				rectangle.bottom = downBounds;
				rectangle.top = upBounds;
			}
		} catch (Throwable e) {
			nl.c(e, this.getClass().getSimpleName(), "updateRectangle");
		}
	}

	/**
	 * 刷新文字显示在左侧还是右侧，并更新marker的图标和锚点
	 */
	private void refreshSide() {
		try {
			if (spotView != null) {
				// The icon is redrawn through viewToBitmap after the side switch, and the anchor
				// is read again from the updated view.
				spotView.showTextLeft(!showRight);
				if (centerMarker != null) {
					icon = BitmapDescriptorFactory.fromBitmap(PickupSpotUtils.viewToBitmap(spotView));
					centerMarker.setIcon(icon);
					centerMarker.setAnchor(spotView.getAnchorX(), spotView.getAnchorY());
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 负责初始化水波动画
	 */
	@TargetApi(11)
	private void initRippleAnimators() {
		try {
			//每一重水波动画的间隔
			rippleInterval = rippleDuration / rippleCount;
			rippleAnimators = new ArrayList<Animator>();
			//全部水波动画集合
			rippleAnimatorSet = new AnimatorSet();
			rippleAnimatorSet.setInterpolator(new LinearInterpolator());
			
			for (int i = 0; i < rippleCount; i ++) {
				// Each ripple has its own circle, which its listeners capture; it starts at the
				// dot radius with a fully transparent stroke.
				Circle rippleCircle = map.addCircle(new CircleOptions()
						.center(position)
						.fillColor(Color.argb(rippleAlpha, breatheColors[1], breatheColors[2], breatheColors[3]))
						.radius(circleRadius * this.map.getScalePerPixel())
						.strokeColor(Color.argb(0, breatheColors[1], breatheColors[2], breatheColors[3]))
						.strokeWidth(0));
				rippleCircles.add(rippleCircle);
				ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, maxBreatheRadius);
				valueAnimator.setDuration(rippleDuration);
				//跟哪个水波错开多少时间播放
				valueAnimator.setStartDelay(rippleInterval * i);
				valueAnimator.setRepeatMode(ValueAnimator.RESTART);
				// Repeating forever means the set never finishes by itself, and only cancel or end
				// stops it.
				valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
				
				valueAnimator.addUpdateListener(new AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// 地图对象为空时不处理
						if (getMap(RecommendSpot.this) == null) {
							return;
						}
						float value = (Float) animation.getAnimatedValue();
						float radius = value * getMap(RecommendSpot.this).getScalePerPixel();
						if (rippleCircle != null) {
							rippleCircle.setRadius(radius);
							// Alpha drops linearly by 100 over one expansion; for example, with
							// rippleAlpha 150 and max 20, a value of 10 gives 150 - 5*10 = 100,
							// and the full size gives 50.
							rippleCircle.setFillColor(Color.argb((int)(getRippleAlpha(RecommendSpot.this) - (100.0/getMaxBreatheRadius(RecommendSpot.this)) * value), getBreatheColors(RecommendSpot.this)[1], getBreatheColors(RecommendSpot.this)[2], getBreatheColors(RecommendSpot.this)[3]));
						}
					}
				});
				valueAnimator.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						if (getMap(RecommendSpot.this) == null) {
							return;
						}
						// When the animator ends, the circle shrinks back to the dot size in map
						// units.
						rippleCircle.setRadius(getCircleRadius(RecommendSpot.this) * getMap(RecommendSpot.this).getScalePerPixel());
					}

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						if (getMap(RecommendSpot.this) == null) {
							return;
						}
						if (rippleCircle != null) {
							// Each start resets the circle to full ripple alpha and dot size, so
							// every run begins from the dot.
							rippleCircle.setFillColor(Color.argb(getRippleAlpha(RecommendSpot.this), getBreatheColors(RecommendSpot.this)[1], getBreatheColors(RecommendSpot.this)[2], getBreatheColors(RecommendSpot.this)[3]));
							rippleCircle.setRadius(getCircleRadius(RecommendSpot.this) * getMap(RecommendSpot.this).getScalePerPixel());
						}
					}
				});
				rippleAnimators.add(valueAnimator);
			}
			// All ripple animators run together in the set, and the gaps between them come only
			// from their start delays.
			rippleAnimatorSet.playTogether(rippleAnimators);
		} catch (Throwable e) {
			nl.c(e, this.getClass().getSimpleName(), "initAnimation");
		}
	}

	private void removeRippleCircles() {
		try {
			for (Circle rippleCircle : rippleCircles) {
				rippleCircle.remove();
			}
		} catch (Throwable e) {
			nl.c(e, this.getClass().getSimpleName(), "removeCircleList");
		}
	}

	@TargetApi(11)
	private void updateRadius() {
		// The running check only controls a log line; the rectangle is updated either way.
		if (rippleAnimatorSet == null || !rippleAnimatorSet.isRunning()) {
			if (LogUtil.enabled) {
				LogUtil.print("RecommendSpot updateRadius");
			}
		}
		updateRectangle();
	}

	/**
	 * 改变水波的可见性
	 */
	private void setRippleVisible(boolean visible) {
		try {
			for (Circle circle : rippleCircles) {
				circle.setVisible(visible);
				if (!visible) {
					// Hidden ripple circles also get radius 0, so none keeps its last size while
					// hidden.
					circle.setRadius(0);
				}
			}
		} catch (Throwable e) {
			nl.c(e, this.getClass().getSimpleName(), "setRippleVisible");
		}
	}

	/**
	 * Splits a packed ARGB int into {alpha, red, green, blue}; >>> keeps alpha non-negative when
	 * the top bit is set, so 0xff3d6eff gives {255, 61, 110, 255}.
	 */
	private static int[] argbToArray(int color) {
		int[] argb = new int[4];
		argb[0] = (color & 0xff000000) >>> 24;
		argb[1] = (color & 0xff0000) >> 16;
		argb[2] = (color & 0xff00) >> 8;
		argb[3] = color & 0xff;
		return argb;
	}
}
