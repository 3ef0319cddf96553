/*
 * Mutable record of one pickup spot (title, coordinate, distance, parking warning) that can be
 * sent through an Android Parcel; its fields are public and are also exposed through getters and
 * setters.
 */
package com.amap.pickupspot;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * 设置一个叫车点的属性
 */
public class RecommendSpotInfo implements Parcelable{

	/**
	 * 该叫车点显示对应的名称
	 */
	public String title;

	/**
	 * 该叫车点的经纬度坐标
	 */
	public LatLng location;

	/**
	 * 该叫车点的距离
	 */
	public int distance;
	
	/**
	 * 违章停车提示语
	 */
	public String violateInfo;

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof RecommendSpotInfo)) {
			return false;
		}
		RecommendSpotInfo spotInfo = (RecommendSpotInfo) obj;
		// Equality needs a non-null title and location on the other object, both equal to this
		// one's; distance and violateInfo are ignored, and a spot with a null title never equals
		// anything, not even itself.
		if (spotInfo.title != null && spotInfo.title.equals(title)) {
			if (spotInfo.location != null && spotInfo.location.equals(location)) {
				return true;
			}
		}
		return false;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public LatLng getLocation() {
		return location;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getViolateInfo() {
		return violateInfo;
	}
	
	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	public void setLocation(LatLng location) {
		this.location = location;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setViolateInfo(String violateInfo) {
		this.violateInfo = violateInfo;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here (title, location, distance, violateInfo) must match the read order
		// in the Parcel constructor, or the fields are read into the wrong places.
		out.writeString(title);
		out.writeParcelable(location, flags);
		out.writeInt(distance);
		out.writeString(violateInfo);
	}
	
	public static final Parcelable.Creator<RecommendSpotInfo> CREATOR = new Creator<RecommendSpotInfo>() {
		
		@Override
		public RecommendSpotInfo[] newArray(int size) {
			return new RecommendSpotInfo[size];
		}
		
		@Override
		public RecommendSpotInfo createFromParcel(Parcel in) {
			return new RecommendSpotInfo(in);
		}

	};
	
	public RecommendSpotInfo(Parcel in) {
		title = in.readString();
		// LatLng's class loader is passed so the parcelable location can be rebuilt.
		location = in.readParcelable(LatLng.class.getClassLoader());
		distance = in.readInt();
		violateInfo = in.readString();
	}
	
	/**
	 * Leaves every field null or 0, to be filled through the setters or the public fields.
	 */
	public RecommendSpotInfo() {}

}
