/*
 * Gson parses the offers feed into these classes, each SerializedName mapping one JSON key to a
 * field. Serializable lets the parsed items be put into an Intent.
 */
package com.jalnero.flipkart.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AffliateShare implements Serializable {

	@SerializedName("allOffersList")
	public List<AllOffersListItem> allOffersList;

	public class AllOffersListItem implements Serializable {

		@SerializedName("availability")
		public String availability;

		@SerializedName("imageUrls")
		public List<ImageUrlsItem> imageUrls;

		@SerializedName("name")
		public String name;

		@SerializedName("title")
		public String title;

		@SerializedName("description")
		public String description;

		@SerializedName("url")
		public String url;

		@SerializedName("category")
		public String category;

		/**
		 * A key absent from the JSON leaves these longs at 0 and the object fields at null.
		 */
		@SerializedName("endTime")
		public long endTime;

		@SerializedName("startTime")
		public long startTime;

	}

	/**
	 * Each offer holds a list of these, one URL for each resolutionType.
	 */
	public class ImageUrlsItem implements Serializable {

		@SerializedName("resolutionType")
		public String resolutionType;

		@SerializedName("url")
		public String url;

	}

}
