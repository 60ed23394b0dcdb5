/*
 * Writes only the product id to a parcel, and CREATOR rebuilds the object from that string.
 */
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the console SDK's purchase request: carries a product id across the binder.
 */
public final class Purchasable implements Parcelable {
	private final String productId;

	public Purchasable(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
	}

	public static final Parcelable.Creator<Purchasable> CREATOR = new Parcelable.Creator<Purchasable>() {
		@Override
		public Purchasable createFromParcel(Parcel in) {
			return new Purchasable(in.readString());
		}

		@Override
		public Purchasable[] newArray(int size) {
			return new Purchasable[size];
		}
	};
}
