/*
 * Models one content item, such as a channel, video or package entry, that Gson fills from JSON
 * keys named in the @SerializedName annotations and that Android passes between components as a
 * Parcelable. Its helper methods read the string code fields: productType gives the item kind,
 * startTime and endTime are epoch seconds compared against the current clock, and length is a
 * duration in seconds shown as millis, minutes or clock text. getFirstProgram picks one Program
 * from programInfo, and isMultiAngle, getMultiAngleType, isFirstProgramLive and isSame all build
 * on that pick. The Parcel constructor and writeToParcel must handle every field in the same
 * order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Element implements Parcelable {
	/**
	 * Joda-Time pattern strings passed to getStartTime(String) and getEndTime(String); this one
	 * separates date and time with a space, while the next one uses a quoted literal T.
	 */
	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATETIME_PATTERN2 = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	// short date, e.g. 2/13, 12/18
	public static final String SHORT_DATE_PATTERN = "M/d";
	/**
	 * Month and day are zero-padded and the hour uses the 24-hour clock, so the text has a fixed
	 * width.
	 */
	public static final String SHORT_DATETIME_PATTERN = "MM/dd HH:mm";

	public static final String DAY_PATTERN = "dd";
	public static final String TIME_PATTERN = "HH:mm";
	public static final String MONTH_PATTERN = "M";
	/**
	 * E prints the abbreviated day name inside the parentheses, so this text depends on the
	 * formatter's locale.
	 */
	public static final String EPG_TIME_PATTERN = "MM/dd(E) HH:mm";

	/**
	 * Flag values compared with FREE.equals(field) and similar calls, so a null field simply
	 * counts as not matching.
	 */
	public static final String FREE = "1";
	public static final String PLAYABLE = "1";
	public static final String SERIES_DONE = "1";

	/**
	 * The only vodType value for which isMultiView returns true; the match is case-sensitive.
	 */
	public static final String MULTIVIEW = "multiview";

	/**
	 * String codes for the actionType field, which is stored and compared as text rather than as a
	 * number.
	 */
	public interface ActionType {
		String NONE = "0";
		String EXTERNAL_LINK = "1";// 回傳鏈接
		String VIDEO_DETAIL = "2";// video詳細頁
		String VIDEO_PLAYBACK = "3";// video撥放頁
		String CATEGORY_PAGE = "4"; //category頁
		String INSTANT_NEWS_DETAIL = "5"; //直播站置頂頁
		String CHANNEL = "6"; // 轉台
		String AD = "7"; // 廣告
		String MESSAGEBOX = "9"; // dialog顯示廣告
		String PACKAGEPROMOTE = "10"; //套餐推介頁
		String PURCHASERECORD = "11"; //套餐訂閱紀錄頁
	}

	/**
	 * Text codes kept as strings so they can be compared with equals against fields decoded from
	 * JSON.
	 */
	public interface DescriptionText {
		String TYPE1 = "1";
		String TYPE2 = "2";
		String TYPE3 = "3";
	}

	@SerializedName("actionType")
	private String actionType;
	@SerializedName("subType")
	private String subType;
	/**
	 * Kind code read by isVod ("1" or "2"), isChannel ("3" or "4") and isPackage ("2" or "4").
	 */
	@SerializedName("productType")
	private String productType;
	@SerializedName("categoryStyle")
	private String categoryStyle;
	@SerializedName("productId")
	private String productId;
	@SerializedName("contentPk")
	private String contentPk;
	@SerializedName("contentId")
	private String contentId;
	@SerializedName("tsId")
	private String tsId;
	@SerializedName("functionId")
	private String functionId;
	@SerializedName("imageId")
	private String imageId;
	@SerializedName("title")
	private String title;
	@SerializedName("subTitle")
	private String subTitle;
	@SerializedName("descText")
	private String descText;
	@SerializedName("quality")
	private String quality;
	@SerializedName("productName")
	private String productName;
	@SerializedName("description")
	private String description;
	/**
	 * Duration in seconds, held as text; getTotalTime, getPeriodTime and getPeriodTimeText parse
	 * it.
	 */
	@SerializedName("length")
	private String length;
	@SerializedName("displaySeries")
	private String displaySeries;
	@SerializedName("percent")
	private String percent;
	@SerializedName("imdbRating")
	private String imdbRating;
	@SerializedName("score")
	private String score;
	/**
	 * Epoch seconds as text; the time helpers multiply the parsed value by 1000 to get Joda
	 * milliseconds.
	 */
	@SerializedName("startTime")
	private String startTime;
	@SerializedName("endTime")
	private String endTime;
	@SerializedName("startDate")
	public String startDate;
	@SerializedName("endDate")
	public String endDate;
	@SerializedName("isPlay")
	private String isPlay;
	@SerializedName(value = "rank")
	public String rank;
	@SerializedName("link")
	private String link;
	@SerializedName("tagImageId")
	private String tagImageId;
	@SerializedName("tagImageId_RD")
	private String tagImageId_RD;
	@SerializedName("additionalTag")
	private String additionalTag;
	@SerializedName("listPrice")
	private String listPrice;
	@SerializedName("freeProduct")
	private String freeProduct;
	@SerializedName("iconType")
	private String iconType;
	@SerializedName("category")
	private String category;
	@SerializedName("subcategory")
	private String subCategory;
	@SerializedName("seriesDone")
	private String seriesDone;
	@SerializedName("isAdult")
	private String isAdult;
	@SerializedName("contentCount")
	private String contentCount;
	@SerializedName("playingTimes")
	private String playingTimes;
	@SerializedName("competitionText")
	private String competitionText;
	@SerializedName("countryInfo")
	private Country countryInfo;
	/**
	 * getFirstProgram and hasLiveProgram scan this list; a null list and an empty list both yield
	 * no program.
	 */
	@SerializedName("programInfo")
	private List<Program> programInfo;
	@SerializedName("vodLiteInfo")
	private List<VodLite> vodLiteInfo;
	@SerializedName("isTWCheck")
	private String isTWCheck;
	@SerializedName("isTWCheckMsg")
	private String isTWCheckMsg;
	private String type;
	private boolean isFavorite;
	private boolean showDate;
	@SerializedName("locationId")
	private String locationId;
	@SerializedName("location")
	private String location;
	@SerializedName("buttonText")
	private String buttonText;
	@SerializedName("buttonUrl")
	private String buttonUrl;
	@SerializedName("channelName")
	private String channelName;
	@SerializedName("multiViewProductId")
	private String multiViewProductId;
	@SerializedName("camFile")
	private String camFile;
	/**
	 * Declared as Object, so Gson stores whatever generic structure it builds from the JSON value;
	 * getMultiViewInfoString turns it back into JSON text.
	 */
	@SerializedName("multiViewInfo")
	private Object multiViewInfo;
	/**
	 * Gson keeps these initial "" values when a key is missing because the class has a no-argument
	 * constructor, but the Parcel constructor replaces them with whatever was written, which can
	 * be null.
	 */
	@SerializedName("vodType")
	private String vodType = "";
	@SerializedName("liveType")
	private String liveType = "";
	@SerializedName("adVendor")
	public String adVendor = "";
	@SerializedName("seriesClientUpdate")
	private String seriesClientUpdate;
	@SerializedName("allAngleConfId")
	private String allAngleConfId;
	@SerializedName("internetAdIdApp")
	private String internetAdIdApp;
	@SerializedName("internetAdId2App")
	private String internetAdId2App;
	@SerializedName("filterinfo")
	public String filterinfo = "";
	@SerializedName("additionalTag_RU")
	public String additionalTag_RU = "";

	@SerializedName("warningInfo")
	public WarningInfo warningInfo;

	@SerializedName("allCategory")
	public List<String> allCategory;

	@SerializedName("relativeProductInfo")
	public List<Product> relatedProducts;

	@SerializedName("relativeSalesProductGroupInfo")
	public List<RelativeProductGroup> relativeSalesProductGroupInfo;

	@SerializedName("filteredSalesplanId")
	public String filteredSalesplanId;

	@SerializedName("isComingUp")
	public String isComingUp;
	@SerializedName("isSpeedup")
	public String isSpeedup;

	@SerializedName("comingupStime")
	public String comingupStime;

	@SerializedName(value = "displayStart")
	public String displayStart;

	/**
	 * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them;
	 * adding, removing or reordering a field in only one of the two methods shifts every later
	 * read onto the wrong data.
	 */
	public Element(Parcel in) {
		try {
			actionType = in.readString();
			subType = in.readString();
			productType = in.readString();
			categoryStyle = in.readString();
			productId = in.readString();
			contentPk = in.readString();
			contentId = in.readString();
			tsId = in.readString();
			functionId = in.readString();
			imageId = in.readString();
			title = in.readString();
			subTitle = in.readString();
			descText = in.readString();
			quality = in.readString();
			productName = in.readString();
			description = in.readString();
			length = in.readString();
			displaySeries = in.readString();
			percent = in.readString();
			imdbRating = in.readString();
			score = in.readString();
			startTime = in.readString();
			endTime = in.readString();
			startDate = in.readString();
			endDate = in.readString();
			isPlay = in.readString();
			rank = in.readString();
			link = in.readString();
			tagImageId = in.readString();
			tagImageId_RD = in.readString();
			additionalTag = in.readString();
			listPrice = in.readString();
			freeProduct = in.readString();
			iconType = in.readString();
			category = in.readString();
			subCategory = in.readString();
			seriesDone = in.readString();
			isAdult = in.readString();
			contentCount = in.readString();
			playingTimes = in.readString();
			competitionText = in.readString();
			countryInfo = (Country) in.readValue(Country.class.getClassLoader());
			// A leading flag byte tells whether the list was null or present, so a null list stays
			// null and an empty list comes back empty.
			if (in.readByte() == 0x01) {
				programInfo = new ArrayList<Program>();
				in.readList(programInfo, Program.class.getClassLoader());
			} else {
				programInfo = null;
			}
			if (in.readByte() == 0x01) {
				vodLiteInfo = new ArrayList<VodLite>();
				in.readList(vodLiteInfo, Program.class.getClassLoader());
			} else {
				vodLiteInfo = null;
			}
			isTWCheck = in.readString();
			isTWCheckMsg = in.readString();
			type = in.readString();
			isFavorite = in.readByte() != 0;
			showDate = in.readByte() != 0;
			locationId = in.readString();
			location = in.readString();
			buttonText = in.readString();
			buttonUrl = in.readString();
			channelName = in.readString();
			multiViewProductId = in.readString();
			camFile = in.readString();
			multiViewInfo = in.readValue(Object.class.getClassLoader());
			vodType = in.readString();
			liveType = in.readString();
			adVendor = in.readString();
			seriesClientUpdate = in.readString();
			allAngleConfId = in.readString();
			internetAdIdApp = in.readString();
			internetAdId2App = in.readString();
			filterinfo = in.readString();
			additionalTag_RU = in.readString();
			warningInfo = (WarningInfo) in.readValue(WarningInfo.class.getClassLoader());

			if (in.readByte() == 0x01) {
				allCategory = new ArrayList<String>();
				in.readList(allCategory, Content.class.getClassLoader());
			} else {
				allCategory = null;
			}

			if (in.readByte() == 0x01) {
				relatedProducts = new ArrayList<Product>();
				in.readList(relatedProducts, Product.class.getClassLoader());
			} else {
				relatedProducts = null;
			}

			if (in.readByte() == 0x01) {
				relativeSalesProductGroupInfo = new ArrayList<RelativeProductGroup>();
				in.readList(relativeSalesProductGroupInfo, Product.class.getClassLoader());
			} else {
				relativeSalesProductGroupInfo = null;
			}

			filteredSalesplanId = in.readString();
			isComingUp = in.readString();
			isSpeedup = in.readString();
			comingupStime = in.readString();
			displayStart = in.readString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets only the title; every other field keeps its default, so productType-based checks return
	 * false and getFirstProgram returns null.
	 */
	public Element(String title) {
		this.title = title;
	}

	/**
	 * Gson builds objects through this constructor, which keeps the "" field initializers when the
	 * JSON omits those keys.
	 */
	public Element() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(actionType);
			dest.writeString(subType);
			dest.writeString(productType);
			dest.writeString(categoryStyle);
			dest.writeString(productId);
			dest.writeString(contentPk);
			dest.writeString(contentId);
			dest.writeString(tsId);
			dest.writeString(functionId);
			dest.writeString(imageId);
			dest.writeString(title);
			dest.writeString(subTitle);
			dest.writeString(descText);
			dest.writeString(quality);
			dest.writeString(productName);
			dest.writeString(description);
			dest.writeString(length);
			dest.writeString(displaySeries);
			dest.writeString(percent);
			dest.writeString(imdbRating);
			dest.writeString(score);
			dest.writeString(startTime);
			dest.writeString(endTime);
			dest.writeString(startDate);
			dest.writeString(endDate);
			dest.writeString(isPlay);
			dest.writeString(rank);
			dest.writeString(link);
			dest.writeString(tagImageId);
			dest.writeString(tagImageId_RD);
			dest.writeString(additionalTag);
			dest.writeString(listPrice);
			dest.writeString(freeProduct);
			dest.writeString(iconType);
			dest.writeString(category);
			dest.writeString(subCategory);
			dest.writeString(seriesDone);
			dest.writeString(isAdult);
			dest.writeString(contentCount);
			dest.writeString(playingTimes);
			dest.writeString(competitionText);
			dest.writeValue(countryInfo);
			if (programInfo == null) {
				dest.writeByte((byte) 0x00);
			} else {
				dest.writeByte((byte) 0x01);
				dest.writeList(programInfo);
			}
			if (vodLiteInfo == null) {
				dest.writeByte((byte) 0x00);
			} else {
				dest.writeByte((byte) 0x01);
				dest.writeList(vodLiteInfo);
			}
			dest.writeString(isTWCheck);
			dest.writeString(isTWCheckMsg);
			dest.writeString(type);
			dest.writeByte((byte) (isFavorite ? 1 : 0));
			dest.writeByte((byte) (showDate ? 1 : 0));
			dest.writeString(locationId);
			dest.writeString(location);
			dest.writeString(buttonText);
			dest.writeString(buttonUrl);
			dest.writeString(channelName);
			dest.writeString(multiViewProductId);
			dest.writeString(camFile);
			dest.writeValue(multiViewInfo);
			dest.writeString(vodType);
			dest.writeString(liveType);
			dest.writeString(adVendor);
			dest.writeString(seriesClientUpdate);
			dest.writeString(allAngleConfId);
			dest.writeString(internetAdIdApp);
			dest.writeString(internetAdId2App);
			dest.writeString(filterinfo);
			dest.writeString(additionalTag_RU);
			dest.writeValue(warningInfo);

			if (allCategory == null) {
				dest.writeByte((byte) 0x00);
			} else {
				dest.writeByte((byte) 0x01);
				dest.writeList(allCategory);
			}

			if (relatedProducts == null) {
				dest.writeByte((byte) 0x00);
			} else {
				dest.writeByte((byte) 0x01);
				dest.writeList(relatedProducts);
			}

			if (relativeSalesProductGroupInfo == null) {
				dest.writeByte((byte) 0x00);
			} else {
				dest.writeByte((byte) 0x01);
				dest.writeList(relativeSalesProductGroupInfo);
			}

			dest.writeString(filteredSalesplanId);
			dest.writeString(isComingUp);
			dest.writeString(isSpeedup);
			dest.writeString(comingupStime);
			dest.writeString(displayStart);
		} catch (Exception e) {
			// A failure here leaves the parcel partly written, so a later read of this parcel
			// would stop early or misread fields.
			e.printStackTrace();
		}
	}

	/**
	 * The Android runtime uses this factory to rebuild instances from a Parcel and to allocate
	 * typed arrays.
	 */
	public static final Parcelable.Creator<Element> CREATOR = new Parcelable.Creator<Element>() {
		@Override
		public Element createFromParcel(Parcel in) {
			return new Element(in);
		}

		@Override
		public Element[] newArray(int size) {
			return new Element[size];
		}
	};

	@Override
	public String toString() {
		// Serializes every non-transient field with a new Gson instance, using the @SerializedName
		// keys, so the output is JSON rather than a short label.
		return new Gson().toJson(this);
	}

	public boolean isHD() {
		return "hd".equals(quality);
	}

	public boolean isChannel() {
		// Code "4" counts as both a channel and a package, and "3" counts as a channel only.
		return "3".equals(productType) || "4".equals(productType);
	}

	public boolean isVod() {
		// Code "2" counts as both a VOD and a package, and "1" counts as a VOD only; any other
		// value, null included, makes all three checks false.
		return "1".equals(productType) || "2".equals(productType);
	}

	public boolean isPackage() {
		return "4".equals(productType) || "2".equals(productType);
	}

	public boolean isFree() {
		return FREE.equals(freeProduct);
	}

	public boolean isSeriesDone() {
		// Returns true for any seriesDone value other than SERIES_DONE, including null, and
		// returns false only when the value is "1".
		return !SERIES_DONE.equals(seriesDone);
	}

	public boolean isLive() {
		// True only while the current time lies strictly between startTime and endTime; an
		// exception, for example from a parse failure, is logged and gives false.
		try {
			DateTime now = DateTime.now();
			DateTime start = getStartTimeAsDateTime();
			DateTime end = getEndTimeAsDateTime();

			return (now.isAfter(start) && end.isAfter(now));

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean hasLiveProgram() {
		// Checks each Program's own isLive and stops at the first match; a null or empty
		// programInfo gives false.
		if (programInfo != null) {
			for (Program p : programInfo) {
				if (p.isLive()) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isRentMovie() {
		return "1".equals(categoryStyle);
	}

	public String getPlayingTimes() {
		return playingTimes;
	}

	public void setPlayingTimes(String playingTimes) {
		this.playingTimes = playingTimes;
	}

	public long getTotalTime() {
		// Converts the length in seconds to milliseconds, so "5400" becomes 5,400,000; an empty or
		// null length, or a parse exception, gives 0.
		try {
			if (!TextUtils.isEmpty(length)) {
				return ValueParser.parseLong(length) * 1000;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int getPeriodTime() {
		// Integer division by 60 gives whole minutes, so "5400" gives 90 and "59" gives 0.
		try {
			if (!TextUtils.isEmpty(length)) {
				return ValueParser.parseInt(length) / 60;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	public String getPeriodTimeText() {
		// Splits the length in seconds into hours, minutes and seconds with two-digit padding;
		// 3725 gives "01:02:05", while 125 has zero hours and gives "02:05". A parse exception
		// gives "".
		try {
			NumberFormat formatter = new DecimalFormat("00");
			int intlength = ValueParser.parseInt(length);
			int l = intlength;
			int ss = l % 60;
			// Taking the result modulo 60 keeps only the minutes left over after whole hours, so
			// 3725 / 60 = 62 becomes 2.
			int mm = l / 60 % 60;
			int hh = l / 60 / 60;
			if (hh > 0) {
				return (formatter.format(hh) + ":" + formatter.format(mm) + ":" + formatter.format(ss));
			} else {
				return (formatter.format(mm) + ":" + formatter.format(ss));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public boolean isReplayable() {
		// True once endTime is earlier than now; a parse exception gives false, so an item without
		// a valid end time is never replayable.
		try {
			DateTime now = DateTime.now();
			DateTime end = getEndTimeAsDateTime();
			return end.isBefore(now);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean noAvailable() {
		// True while startTime is still in the future; a parse exception gives false.
		try {
			DateTime now = DateTime.now();
			DateTime start = getStartTimeAsDateTime();

			return start.isAfter(now);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getCategoryStyle() {
		return categoryStyle;
	}

	public void setCategoryStyle(String categoryStyle) {
		this.categoryStyle = categoryStyle;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getContentPk() {
		return contentPk;
	}

	public void setContentPk(String contentPk) {
		this.contentPk = contentPk;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getTsId() {
		return tsId;
	}

	public void setTsId(String tsId) {
		this.tsId = tsId;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getDescText() {
		return descText;
	}

	public void setDescText(String descText) {
		this.descText = descText;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getDisplaySeries() {
		return displaySeries;
	}

	public void setDisplaySeries(String displaySeries) {
		this.displaySeries = displaySeries;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getImdbRating() {
		return imdbRating;
	}

	public void setImdbRating(String imdbRating) {
		this.imdbRating = imdbRating;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStartTime(String fmt) {
		// Formats startTime (epoch seconds) with any Joda pattern, such as the constants above; a
		// non-numeric or null value makes Long.parseLong throw, and the method then returns "".
		try {
			long t = Long.parseLong(startTime) * 1000L;

			return DateTimeFormat.forPattern(fmt).print(t);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public DateTime getStartTimeAsDateTime() {
		// Returns null rather than throwing when startTime is null or not a number, so callers
		// must check the result before using it.
		try {
			Long t = Long.parseLong(this.startTime) * 1000L;
			return new DateTime(t);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEndTime(String fmt) {
		// Same as getStartTime(String) but for endTime, returning "" on failure.
		try {
			long t = Long.parseLong(endTime) * 1000L;
			return DateTimeFormat.forPattern(fmt).print(t);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public DateTime getEndTimeAsDateTime() {
		// Returns null when endTime cannot be parsed; isLive and isReplayable catch the resulting
		// failure and return false.
		try {
			Long t = Long.parseLong(this.endTime) * 1000L;
			return new DateTime(t);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIsPlay() {
		return isPlay;
	}

	public void setIsPlay(String isPlay) {
		this.isPlay = isPlay;
	}

	public boolean isPlayable() {
		// Only the exact string "1" counts as playable; null or any other value is not.
		return PLAYABLE.equals(isPlay);
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTagImageId() {
		return tagImageId;
	}

	public void setTagImageId(String tagImageId) {
		this.tagImageId = tagImageId;
	}

	public String getTagImageId_RD() {
		return tagImageId_RD;
	}

	public void setTagImageId_RD(String tagImageId_RD) {
		this.tagImageId_RD = tagImageId_RD;
	}

	public String getAdditionalTag() {
		return additionalTag;
	}

	public void setAdditionalTag(String additionalTag) {
		this.additionalTag = additionalTag;
	}

	public String getListPrice() {
		return listPrice;
	}

	public void setListPrice(String listPrice) {
		this.listPrice = listPrice;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isShowDate() {
		return showDate;
	}

	public void setShowDate(boolean showDate) {
		this.showDate = showDate;
	}

	public List<Program> getProgramInfo() {
		return programInfo;
	}

	public void setProgramInfo(List<Program> programInfo) {
		this.programInfo = programInfo;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getButtonUrl() {
		return buttonUrl;
	}

	public void setButtonUrl(String buttonUrl) {
		this.buttonUrl = buttonUrl;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMultiViewProductId() {
		return multiViewProductId;
	}

	public void setMultiViewProductId(String multiViewProductId) {
		this.multiViewProductId = multiViewProductId;
	}

	public boolean isMultiAngle() {
		// Depends on the program chosen by getFirstProgram, so the answer can change over time as
		// programs start and end.
		Program program = getFirstProgram();
		if (program != null) {
			return program.isMultiAngle();
		}

		return false;
	}

	public String getMultiAngleType() {
		// Returns "" rather than null when no program is available.
		Program program = getFirstProgram();
		if (program != null) {
			return program.getMultiAngle();
		}

		return "";
	}

	public boolean isMultiView() {
		// Compares against the "multiview" constant, so a null vodType, which is possible after a
		// Parcel round trip, gives false.
		return MULTIVIEW.equals(vodType);
	}

	public String getCamFile() {
		return camFile;
	}

	public void setCamFile(String camFile) {
		this.camFile = camFile;
	}

	public boolean isFirstProgramLive() {
		// Delegates to the chosen program; when programInfo is null or empty this returns false.
		Program p = getFirstProgram();
		if (p != null) {
			return p.isLive();
		}

		return false;
	}

	// Same content, product and first program time slot
	public boolean isSame(Element element) {
		// contentPk and productId must be non-null on this object, or equals throws
		// NullPointerException; each side's getFirstProgram is evaluated at call time, so two
		// items can match now and differ later.
		return contentPk.equals(element.getContentPk()) && productId.equals(element.getProductId())
				&& getFirstProgram() != null && element.getFirstProgram() != null
				&& getFirstProgram().getStartTime().equals(element.getFirstProgram().getStartTime())
				&& getFirstProgram().getEndTime().equals(element.getFirstProgram().getEndTime());
	}

	// The live program if any, otherwise the nearest upcoming one, otherwise the first
	public Program getFirstProgram() {
		// Tracks the smallest positive gap to a future start; for example, with no live program
		// and starts 10 minutes ago, in 30 minutes and in 5 minutes, the gaps are negative, 30 and
		// 5, so index 2 is chosen.
		long curr = new DateTime().getMillis();
		int index = 0;
		int nextProgram = 0;
		long timeDiff = Long.MAX_VALUE;
		if (programInfo != null) {
			for (Program p : programInfo) {
				if (p.isLive()) {
					return p;
				}

				// A program without a parseable start gets a gap of 0, which the positive-gap test
				// below always skips.
				long diff = p.getStartTimeAsDateTime() != null ? p.getStartTimeAsDateTime().getMillis() - curr : 0;
				if ((diff > 0) && (timeDiff > diff)) {
					timeDiff = diff;
					nextProgram = index;
				}
				index++;
			}
		}

		// When no program is live or upcoming, nextProgram stays 0 and the first entry is
		// returned; a null or empty list returns null.
		return ((programInfo != null) && (programInfo.size() > nextProgram)) ? programInfo.get(nextProgram) : null;
	}

	public Object getMultiViewInfo() {
		return multiViewInfo;
	}

	public void setMultiViewInfo(Object multiViewInfo) {
		this.multiViewInfo = multiViewInfo;
	}

	public String getMultiViewInfoString() {
		Gson gson = new Gson();
		// Returns "" when multiViewInfo is null; otherwise it re-serializes the stored structure,
		// so the key order follows what Gson built.
		return (multiViewInfo != null) ? gson.toJson(multiViewInfo) : "";
	}

	public String getLiveType() {
		return liveType;
	}

	public String getVodType() {
		return vodType;
	}

	public void setVodType(String vodType) {
		this.vodType = vodType;
	}

	public String getSeriesClientUpdate() {
		// Turns null into "" so callers can compare or display the value without a null check.
		return seriesClientUpdate == null ? "" : seriesClientUpdate;
	}

	public String getAllAngleConfId() {
		return allAngleConfId;
	}

	public void setAllAngleConfId(String allAngleConfId) {
		this.allAngleConfId = allAngleConfId;
	}

	public String getInternetAdIdApp() {
		return internetAdIdApp;
	}

	public String getInternetAdId2App() {
		return internetAdId2App;
	}

	public String getCompetitionText() {
		return competitionText;
	}

	public void setCompetitionText(String competitionText) {
		this.competitionText = competitionText;
	}

	public Country getCountryInfo() {
		return countryInfo;
	}

	public void setCountryInfo(Country countryInfo) {
		this.countryInfo = countryInfo;
	}

	public String getisTWCheck() {
		return isTWCheck;
	}

	public void setisTWCheck(String isTWCheck) {
		this.isTWCheck = isTWCheck;
	}

	public String getisTWCheckMsg() {
		return isTWCheckMsg;
	}

	public void setisTWCheckMsg(String isTWCheckMsg) {
		this.isTWCheckMsg = isTWCheckMsg;
	}

	public String getContentCount() {
		return contentCount;
	}

	public void setContentCount(String contentCount) {
		this.contentCount = contentCount;
	}

	public String getFreeProduct() {
		return freeProduct;
	}

	public void setFreeProduct(String freeProduct) {
		this.freeProduct = freeProduct;
	}

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getSeriesDone() {
		return seriesDone;
	}

	public void setSeriesDone(String seriesDone) {
		this.seriesDone = seriesDone;
	}

	public List<VodLite> getVodLiteInfo() {
		return vodLiteInfo;
	}

	public void setVodLiteInfo(List<VodLite> vodLiteInfo) {
		this.vodLiteInfo = vodLiteInfo;
	}

	public String getIsAdult() {
		return isAdult;
	}

	public void setIsAdult(String isAdult) {
		this.isAdult = isAdult;
	}
}
