/*
 * Flat holder for one search result, covering channel, program, content and product details in
 * thirty string fields, each with a getter and a setter. Nothing is parsed or checked: counts,
 * ratings, scores, flags and times all stay as the text they were set with, and any conversion is
 * left to the caller. Since no field carries a SerializedName, a Gson mapping depends on these
 * exact field names.
 */
package com.galvonex.ottPlayer.menu.model;

public class SearchOut {
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    String actor;
    String additionalTag;
    String category;
    String channelId;
    String channelName;
    String channelNameEn;
    /**
     * The count is kept as text; compare it numerically only after parsing it.
     */
    String contentCount;
    String contentId;
    String contentTitle;
    String contentTitleEn;
    String country;
    String description;
    String director;
    String displaySeries;

    /**
     * Start and end times are raw strings here, unlike VodLite, which converts its contract start
     * into epoch seconds.
     */
    String endTime;
    String imdbRating;
    /**
     * The adult flag is a string, so tests against it must compare text values rather than
     * booleans.
     */
    String isAdult;
    String length;
    String posterImageId;
    String productId;
    String productName;
    String productType;
    String programId;
    String programName;
    String programNameEn;
    /**
     * score and imdbRating are both text, and neither is range-checked.
     */
    String score;
    String seriesDone;
    String startTime;
    String subcategory;
    String thumbnailImageId;


    public String getActor() {
        return actor;
    }

    public String getAdditionalTag() {
        return additionalTag;
    }

    public String getCategory() {
        return category;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelNameEn() {
        return channelNameEn;
    }

    public String getContentCount() {
        return contentCount;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentTitleEn() {
        return contentTitleEn;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getDisplaySeries() {
        return displaySeries;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    /**
     * Returns the raw flag text, which is null when it was never set.
     */
    public String getIsAdult() {
        return isAdult;
    }

    public String getLength() {
        return length;
    }

    public String getPosterImageId() {
        return posterImageId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramNameEn() {
        return programNameEn;
    }

    /**
     * Returns the score exactly as stored; callers that sort by it must parse it first.
     */
    public String getScore() {
        return score;
    }

    public String getSeriesDone() {
        return seriesDone;
    }

    /**
     * Returns the stored text unchanged, with no time zone or format applied.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getThumbnailImageId() {
        return thumbnailImageId;
    }

    /**
     * Setters assign directly with no null or format checks, so the matching getter returns
     * exactly what was passed.
     */
    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAdditionalTag(String additionalTag) {
        this.additionalTag = additionalTag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelNameEn(String channelNameEn) {
        this.channelNameEn = channelNameEn;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentTitleEn(String contentTitleEn) {
        this.contentTitleEn = contentTitleEn;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDisplaySeries(String displaySeries) {
        this.displaySeries = displaySeries;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public void setIsAdult(String isAdult) {
        this.isAdult = isAdult;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPosterImageId(String posterImageId) {
        this.posterImageId = posterImageId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramNameEn(String programNameEn) {
        this.programNameEn = programNameEn;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSeriesDone(String seriesDone) {
        this.seriesDone = seriesDone;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setThumbnailImageId(String thumbnailImageId) {
        this.thumbnailImageId = thumbnailImageId;
    }
}
