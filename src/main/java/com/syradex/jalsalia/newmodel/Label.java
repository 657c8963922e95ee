/*
 * Parcelable label with x and y positions, a text and an icon type from the nested TYPE constants,
 * ordered by its text. The parcel constructor reads fields in the same order that writeToParcel
 * writes them: x, y, text, type. Changing one side alone corrupts every field read after the
 * change.
 */
package com.syradex.jalsalia.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Label implements Comparable<Label>, Parcelable{
	
	private float x;
	private float y;
	private String mText;
	/**
	 * Defaults to TYPE_FLAG_CLOTH, though both constructors overwrite it.
	 */
	private int iconType = TYPE.TYPE_FLAG_CLOTH;

	public Label(float x, float y, String text, int type)
	{
		this.x = x;
		this.y = y;
		this.mText = text;
		this.iconType = type;
	}
	
	public Label(Parcel parcel)
	{
		x = parcel.readFloat();
		y = parcel.readFloat();
		mText = parcel.readString();
		iconType = parcel.readInt();
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}
	
	public int getmIconType() {
		return iconType;
	}

	public void setmIconType(int iconType) {
		this.iconType = iconType;
	}

	/**
	 * Compares texts lexicographically. It throws IllegalArgumentException when this label's text
	 * is null, and String.compareTo throws NullPointerException when the other label's text is
	 * null.
	 */
	@Override
	public int compareTo(Label another) {
		if(mText == null) 
		{
			throw new IllegalArgumentException();
		}
		return this.mText.compareTo(another.getmText());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(x);
		dest.writeFloat(y);
		dest.writeString(mText);
		dest.writeInt(iconType);
	}

	public static final Parcelable.Creator<Label> CREATOR = new Parcelable.Creator<Label>() {
		@Override
		public Label createFromParcel(Parcel source) {
			return new Label(source);
		}

		@Override
		public Label[] newArray(int size) {
			return new Label[size];
		}
	};

	public static class TYPE
	{
		public final static int TYPE_FLAG_CLOTH = 0;
		
		public final static int TYPE_FLAG_SHOES = 1;
		
		public final static int TYPE_FLAG_MAKEUP = 2;
		
		public final static int TYPE_FLAG_BAGS = 3;
		
	}
	

}
