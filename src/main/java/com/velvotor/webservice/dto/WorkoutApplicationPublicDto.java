/*
 * Holds the public view of a workout application. It has the same identity, platform, activity
 * type, store link and icon as the admin form, with per-program metadata that has no cost and no
 * publish flag. It extends SimpleDto for the selfRef and otherwise only stores values. The
 * metadata list given to the constructor or setter is kept as the same object rather than copied.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;

public class WorkoutApplicationPublicDto extends SimpleDto {
    /**
     * Media type for the public form, distinct from the admin constant.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.workout-application-public-v1+json; level=0";

    public WorkoutApplicationPublicDto() { }
    /**
     * Arguments are stored as given; a null metadata list replaces the empty default with null.
     */
    public WorkoutApplicationPublicDto(String selfRef, String appId, String name, String appPlatform, String activityTypeRef,
                                       String appStoreUrl, String iconRef, ArrayList<TrainingProgramsMetadataDto> trainingProgramsMetadataDtos) {
        super(selfRef);

        this.appId = appId;
        this.name = name;
        this.appPlatform = appPlatform;
        this.activityTypeRef = activityTypeRef;
        this.appStoreUrl = appStoreUrl;
        this.iconRef = iconRef;
        this.trainingProgramsMetadata = trainingProgramsMetadataDtos;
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
     * Starts empty; setting it replaces the list object instead of refilling it, so the caller's
     * list is shared.
     */
    private ArrayList<TrainingProgramsMetadataDto> trainingProgramsMetadata = new ArrayList<TrainingProgramsMetadataDto>();
    public ArrayList<TrainingProgramsMetadataDto> getTrainingProgramsMetadata() { return this.trainingProgramsMetadata; }
    public void setTrainingProgramsMetadata(ArrayList<TrainingProgramsMetadataDto> value) { this.trainingProgramsMetadata = value; }

    /**
     * Per-program metadata for the public view: a program reference, the premium start level, an
     * icon and a product id, with no cost field.
     */
    public static class TrainingProgramsMetadataDto {
        public TrainingProgramsMetadataDto() { }
        public TrainingProgramsMetadataDto(String trainingProgramRef, int premiumLevelStart, String iconRef, String productId) {
            this.trainingProgramRef = trainingProgramRef;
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

        private String iconRef;
        public String getIconRef() { return this.iconRef; }
        public void setIconRef(String value) { this.iconRef = value; }

        private String productId;
        public String getProductId() { return this.productId; }
        public void setProductId(String value) { this.productId = value; }
    }
}
