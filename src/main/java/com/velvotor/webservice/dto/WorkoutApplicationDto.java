/*
 * Holds the admin view of a workout application: its identifiers, platform, activity type, store
 * link, icon, publish flag, and per-program metadata that includes a premium cost. It extends
 * SimpleDto for the selfRef and otherwise only stores what it is given. The metadata list is held
 * by reference, because the constructor and setter keep the caller's list rather than copying it.
 * Any change made through either side is therefore shared. The public counterpart carries the same
 * fields except the publish flag and the cost.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;

public class WorkoutApplicationDto extends SimpleDto {
    /**
     * Media type marking the admin form, separate from the public one.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.workout-application-admin-v1+json; level=0";

    public WorkoutApplicationDto() { }
    /**
     * Stores every argument as given. The metadata list is kept as the same object, and passing
     * null replaces the empty default with null.
     */
    public WorkoutApplicationDto(String selfRef, String appId, String name, String appPlatform, String activityTypeRef,
                                 String appStoreUrl, String iconRef, ArrayList<TrainingProgramMetadataDto> trainingProgramMetadataDtos, boolean published) {
        super(selfRef);

        this.appId = appId;
        this.name = name;
        this.appPlatform = appPlatform;
        this.activityTypeRef = activityTypeRef;
        this.appStoreUrl = appStoreUrl;
        this.iconRef = iconRef;
        this.trainingProgramsMetadata = trainingProgramMetadataDtos;
        this.published = published;
    }

    private String appId;
    public String getAppId() { return this.appId; }
    public void setAppId(String value) { this.appId = value; }

    private String name;
    public String getName() { return this.name; }
    public void setName(String value) { this.name = value; }

    private String appPlatform;
    public String getAppPlatform() { return this.appPlatform; }
    public void setAppPlatform(String value) { this.appPlatform = value; }

    private String activityTypeRef;
    public String getActivityTypeRef() { return this.activityTypeRef; }
    public void setActivityTypeRef(String value) { this.activityTypeRef = value; }

    private String appStoreUrl;
    public String getAppStoreUrl() { return this.appStoreUrl; }
    public void setAppStoreUrl(String value) { this.appStoreUrl = value; }

    private String iconRef;
    public String getIconRef() { return this.iconRef; }
    public void setIconRef(String value) { this.iconRef = value; }

    /**
     * Starts as an empty list, but the constructor and setter replace it rather than refill it.
     */
    private ArrayList<TrainingProgramMetadataDto> trainingProgramsMetadata = new ArrayList<TrainingProgramMetadataDto>();
    public ArrayList<TrainingProgramMetadataDto> getTrainingProgramsMetadata() { return this.trainingProgramsMetadata; }
    public void setTrainingProgramsMetadata(ArrayList<TrainingProgramMetadataDto> value) { this.trainingProgramsMetadata = value; }

    /**
     * False when the no-argument constructor is used.
     */
    private boolean published;
    public boolean getPublished() { return this.published; }
    public void setPublished(boolean value) { this.published = value; }

    /**
     * Per-program settings inside the app: which program, the level from which it becomes premium,
     * that cost, an icon and a product id.
     */
    public static class TrainingProgramMetadataDto {
        public TrainingProgramMetadataDto() { }
        /**
         * The cost comes before the start level here, the reverse of the field declaration order.
         */
        public TrainingProgramMetadataDto(String trainingProgramRef, String premiumLevelCost, int premiumLevelStart, String iconRef, String productId) {
            this.trainingProgramRef = trainingProgramRef;
            this.premiumLevelCost = premiumLevelCost;
            this.premiumLevelStart = premiumLevelStart;
            this.iconRef = iconRef;
            this.productId = productId;
        }

        private String trainingProgramRef;
        public String getTrainingProgramRef() { return this.trainingProgramRef; }
        public void setTrainingProgramRef(String value) { this.trainingProgramRef = value; }

        /**
         * Plain int, so it reads as 0 when never set.
         */
        private int premiumLevelStart;
        public int getPremiumLevelStart() { return this.premiumLevelStart; }
        public void setPremiumLevelStart(int value) { this.premiumLevelStart = value; }

        /**
         * Held as a String, so whatever cost text is given passes through unchecked.
         */
        private String premiumLevelCost;
        public String getPremiumLevelCost() { return this.premiumLevelCost; }
        public void setPremiumLevelCost(String value) { this.premiumLevelCost = value; }

        private String iconRef;
        public String getIconRef() { return this.iconRef; }
        public void setIconRef(String value) { this.iconRef = value; }

        private String productId;
        public String getProductId() { return this.productId; }
        public void setProductId(String value) { this.productId = value; }
    }
}
