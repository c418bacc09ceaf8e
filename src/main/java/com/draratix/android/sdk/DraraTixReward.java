/*
 * Parcelable value holding a reward's amount, multiplier, quantity, name and type. Instances are
 * rebuilt from a Parcel through CREATOR, which calls the package-private Parcel constructor, and
 * are written back out by writeToParcel.
 */
package com.draratix.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class DraraTixReward implements Parcelable {
	
	private int amount;
	private float multiplier;
	private int quantity;
	private String name;
	private int type;

	/**
	 * Android looks up this static CREATOR field to rebuild instances; both interface methods
	 * delegate to the helper methods below.
	 */
	public static final Creator<DraraTixReward> CREATOR = new Creator<DraraTixReward>() {
        public DraraTixReward createFromParcel(Parcel in) {
            return createReward(in);
        }

        public DraraTixReward[] newArray(int size) {
            return newRewardArray(size);
        }
        
        public DraraTixReward createReward(Parcel in) {
        	return new DraraTixReward(in);
        }

        public DraraTixReward[] newRewardArray(int size) {
        	return new DraraTixReward[size];
        }
    };
    
	/**
	 * Fields are read in exactly the order writeToParcel writes them: int, float, int, String.
	 * Reordering either side misreads every later field.
	 */
	DraraTixReward(Parcel in) {
		amount = in.readInt();
		multiplier = in.readFloat();
		quantity = in.readInt();
		name = in.readString();
	}
	
	public int getType() {
		return type;
	}
	
	public int getAmount() {
		return amount;
	}

	public float getMultiplier() {
		return multiplier;
	}

	public int getQuantity() {
		return quantity;
	}

	@Override
	public int describeContents() {
		// 0 signals no special contents, such as file descriptors.
		return 0;
	}

	public String getName() {
		return name;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(amount);
		dest.writeFloat(multiplier);
		dest.writeInt(quantity);
		dest.writeString(name);
	}

}
