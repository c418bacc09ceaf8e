/*
 * A Parcelable holder for one country's settings, filled by Gson from iso_code, prefix, name and
 * free. writeToParcel and the Parcel constructor must keep the same field order: the iso code, a
 * presence byte followed by the prefix list, the name, then free as a byte.
 */
package com.renrofen.sdk.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryAppSettings implements Parcelable {

	@Expose
	@SerializedName("iso_code")
	public String isoCode;
	@Expose
	@SerializedName("prefix")
	List<String> prefixes;
	@Expose
	@SerializedName("name")
	String name;
	@Expose
	@SerializedName("free")
	boolean free;

	public String getIsoCode() {
		return isoCode;
	}

	public List<String> getPrefixes() {
		return prefixes;
	}

	protected CountryAppSettings(Parcel in) {
		isoCode = in.readString();
		// A flag of 1 means a list follows; 0 restores null, so a null list and an empty list stay
		// distinct.
		if (in.readByte() == 0x01) {
			prefixes = new ArrayList<String>();
			in.readList(prefixes, String.class.getClassLoader());
		} else {
			prefixes = null;
		}
		name = in.readString();
		// Any nonzero byte reads as true.
		free = in.readByte() != 0x00;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isoCode);
		if (prefixes == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(prefixes);
		}
		dest.writeString(name);
		dest.writeByte((byte) (free ? 0x01 : 0x00));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CountryAppSettings> CREATOR = new Creator<CountryAppSettings>() {
		@Override
		public CountryAppSettings createFromParcel(Parcel in) {
			return new CountryAppSettings(in);
		}

		@Override
		public CountryAppSettings[] newArray(int size) {
			return new CountryAppSettings[size];
		}
	};
}
