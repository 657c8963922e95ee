/*
 * Tag placed on a picture at an x, y point, with a title and a left or right direction, that can
 * travel through Java serialization or an Android Parcel. Coordinates are stored as floats, but
 * the getters round them to the nearest int, and the parcel carries those rounded values.
 */
package com.syradex.jalsalia.newmodel.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PictureTagData implements Serializable,Parcelable {
	private static final long serialVersionUID = 1000089; //标志训令号，用于分辨序列化Object的类型
	public String tag_name;
	public float x;
	public float y;
	public String brand_sn;
	public int direction = RIGHT;
	
	public static final int RIGHT = 1;
	public static final int LEFT = 2;
	
	/**
	 * Reads fields in the same order that writeToParcel writes them; changing one order without
	 * the other puts values into the wrong fields.
	 */
	public PictureTagData(Parcel source){
		tag_name = source.readString();

		x = source.readInt();
		y = source.readInt();
		direction = source.readInt();
	}
	
	public PictureTagData(String title, int x, int y, int direction) {
		this.tag_name = title;
		this.x = x;
		this.y = y;
		this.direction = direction;
	}

	public String getTitle() {
		return tag_name;
	}

	public void setTitle(String title) {
		this.tag_name = title;
	}

	public int getX() {
		// Math.rint rounds halves to even, so 12.5 becomes 12 and 13.5 becomes 14.
		return (int) Math.rint(x);
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return (int) Math.rint(y);
	}

	public void setY(int y) {
		this.y = y;
	}
	
	public void setDirection(int direction){
		this.direction = direction;
	}

	public int getDirection(){
		return direction;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tag_name);
		// Writes the rounded coordinate, so a tag at x 12.7 comes back from the parcel as 13.0.
		dest.writeInt(getX());
		dest.writeInt(getY());
		dest.writeInt(direction);
	}
	
	public static final Parcelable.Creator<PictureTagData> CREATOR = new Parcelable.Creator<PictureTagData>() {
		public PictureTagData createFromParcel(Parcel source) {
			return new PictureTagData(source);
		}

		public PictureTagData[] newArray(int size) {
			return new PictureTagData[size];
		}
	};
}
