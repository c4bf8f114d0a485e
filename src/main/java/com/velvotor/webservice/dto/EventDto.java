/*
 * Holds one event as a transfer object: its name, start and end, recurrence, cost, place, activity
 * type and category references, arrival and registration details, age and participant limits, and
 * status flags. Beyond storing values, the only logic is validate. It first defers to the parent
 * check and then requires the cost string to parse as a Joda-Money amount. Two nested classes
 * carry the age range and the participant range as pairs of ints.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.HttpMethod;
import com.welvevex.vroom.dto.SimpleDto;

import java.util.List;

import org.joda.money.Money;

public class EventDto extends SimpleDto {
    /** The MIME-type for an event DTO */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.event-v1+json; level=0";

    private String name;
    private DateTimeProperty start;
    private DateTimeProperty end;
    private boolean endTimeUnspecified;
    /**
     * Kept by reference in both the constructor and setRecurrenceProperties, so later changes to
     * the caller's list show up here. It stays null after the no-arg constructor.
     */
    private List<String> recurrenceProperties;
    private String information;
    /**
     * Must hold a currency code, a space and an amount for validate to pass, for example "USD
     * 12.50"; costText beside it is free text and is never checked.
     */
    private String cost;
    private String costText;
    private String placeRef;
    private String activityTypeRef;
    private String sourceUrl;
    private String sourceTitle;
    private String eventCategoryRef;
    private String instructionsOnArrival;
    private String gender;
    private String experience;
    private AgeRangeDto ageRange;
    private String ageText;
    private ParticipantRangeDto participantRange;
    /**
     * The URL and description below are stored independently of this flag; setting it does not
     * require them to be filled.
     */
    private boolean thirdPartyRegistrationRequired;
    private String thirdPartyRegistrationURL;
    private String thirdPartyRegistrationDescription;
    /**
     * Kept as a plain string; this class never parses it.
     */
    private String finalOccurrenceDateTime;
    private boolean approved;
    private boolean archived;
    private boolean hideTime;
    private boolean notify;
    private String imageRef;

    /**
     * Leaves every reference field null and every flag false, so, if the parent check passes,
     * validate on such an object fails on the null cost.
     */
    public EventDto() {}

    /**
     * All arguments are positional and most are Strings, so swapping two of them still compiles.
     * Here sourceUrl and sourceTitle come before placeRef, an order different from the field
     * declarations. Every value, including the recurrence list and the two range objects, is
     * stored as the same reference the caller passed.
     */
    public EventDto(String self,
                    String name,
                    DateTimeProperty start,
                    DateTimeProperty end,
                    boolean endTimeUnspecified,
                    List<String> recurrenceProperties,
                    String information,
                    String cost,
                    String costText,
                    String sourceUrl,
                    String sourceTitle,
                    String placeRef,
                    String activityTypeRef,
                    String eventCategoryRef,
                    String instructionsOnArrival,
                    String gender,
                    String experience,
                    AgeRangeDto ageRange,
                    String ageText,
                    ParticipantRangeDto participantRange,
                    boolean thirdPartyRegistrationRequired,
                    String thirdPartyRegistrationURL,
                    String thirdPartyRegistrationDescription,
                    String finalOccurrenceDateTime,
                    boolean approved,
                    boolean archived,
                    boolean hideTime,
                    boolean notify,
                    String imageRef) {
        // Hands the self reference to the parent. The remaining fields are assigned one by one
        // with no checks, so a bad cost is only caught later by validate.
        super(self);
        this.name = name;
        this.start = start;
        this.end = end;
        this.endTimeUnspecified = endTimeUnspecified;
        this.recurrenceProperties = recurrenceProperties;
        this.information = information;
        this.cost = cost;
        this.costText = costText;
        this.placeRef = placeRef;
        this.activityTypeRef = activityTypeRef;
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.eventCategoryRef = eventCategoryRef;
        this.instructionsOnArrival = instructionsOnArrival;
        this.gender = gender;
        this.experience = experience;
        this.ageRange = ageRange;
        this.ageText = ageText;
        this.participantRange = participantRange;
        this.thirdPartyRegistrationRequired = thirdPartyRegistrationRequired;
        this.thirdPartyRegistrationURL = thirdPartyRegistrationURL;
        this.thirdPartyRegistrationDescription = thirdPartyRegistrationDescription;
        this.finalOccurrenceDateTime = finalOccurrenceDateTime;
        this.approved = approved;
        this.archived = archived;
        this.hideTime = hideTime;
        this.notify = notify;
        this.imageRef = imageRef;
    }

    public boolean isEndTimeUnspecified() {
        return endTimeUnspecified;
    }

    public void setEndTimeUnspecified(boolean endTimeUnspecified) {
        this.endTimeUnspecified = endTimeUnspecified;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Runs the parent check first, so any error it throws comes before the cost check. The cost
     * check itself is the same for every HTTP method, GET and DELETE included.
     */
    @Override
    public void validate(HttpMethod method) {
        super.validate(method);

        // Starts true and is cleared by whichever catch fires; only a successful parse keeps it.
        boolean isValidCost = true;
        try {
            // The parsed Money value is discarded; the call only serves as a test. For example
            // "USD 12.50" parses, while "12.50" lacks a currency code and "USD 12.505" has more
            // decimal places than USD allows.
            Money.parse(cost);
        } catch (IllegalArgumentException e) {
            // Thrown for text that does not match the currency-space-amount form, such as "12.50"
            // or "USD twelve", and for an unknown currency code.
            isValidCost = false;
        } catch (ArithmeticException e) {
            // Thrown when the amount has more decimal places than the currency allows, as in "USD
            // 12.505" against the two places of USD.
            isValidCost = false;
        } catch (NullPointerException e) {
            // A cost that was never set.
            isValidCost = false;
        }

        // Every failure surfaces as IllegalArgumentException, and the original exception is not
        // attached as the cause.
        if (!isValidCost) {
            // The message spells out the accepted format, and it reads the same whatever HTTP
            // method was passed in.
            throw new IllegalArgumentException(
                "invalid cost string.  The value must be a 3-letter ISO-4217 currency code, followed" +
                        " by a space, followed by a number matching the regular expression \"[+-]?[0-9]*[.]?[0-9]*\", with" +
                        " the number of digits after the decimal point (if any) being" +
                        " appropriate for the specified currency");
        }
    }

    public String getActivityTypeRef() {
        return activityTypeRef;
    }

    public void setActivityTypeRef(String activityTypeRef) {
        this.activityTypeRef = activityTypeRef;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCostText() {
        return costText;
    }

    public void setCostText(String costText) {
        this.costText = costText;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getPlaceRef() {
        return placeRef;
    }

    public void setPlaceRef(String placeRef) {
        this.placeRef = placeRef;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getRecurrenceProperties() {
        return recurrenceProperties;
    }

    public void setRecurrenceProperties(List<String> recurrenceProperties) {
        this.recurrenceProperties = recurrenceProperties;
    }

    public DateTimeProperty getEnd() {
        return end;
    }

    public void setEnd(DateTimeProperty end) {
        this.end = end;
    }

    public DateTimeProperty getStart() {
        return start;
    }

    public void setStart(DateTimeProperty start) {
        this.start = start;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventCategoryRef() {
        return eventCategoryRef;
    }

    /**
     * The parameter name differs from the field, but it sets eventCategoryRef.
     */
    public void setEventCategoryRef(String categoryRef) {
        this.eventCategoryRef = categoryRef;
    }

    public String getInstructionsOnArrival() {
        return instructionsOnArrival;
    }

    public void setInstructionsOnArrival(String instructionsOnArrival) {
        this.instructionsOnArrival = instructionsOnArrival;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getAgeText() {
        return ageText;
    }

    public void setAgeText(String ageText) {
        this.ageText = ageText;
    }

    public AgeRangeDto getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(AgeRangeDto ageRange) {
        this.ageRange = ageRange;
    }

    public ParticipantRangeDto getParticipantRange() {
        return participantRange;
    }

    public void setParticipantRange(ParticipantRangeDto participantRange) {
        this.participantRange = participantRange;
    }

    public String getThirdPartyRegistrationURL() {
        return thirdPartyRegistrationURL;
    }

    public void setThirdPartyRegistrationURL(String thirdPartyRegistrationURL) {
        this.thirdPartyRegistrationURL = thirdPartyRegistrationURL;
    }

    public String getThirdPartyRegistrationDescription() {
        return thirdPartyRegistrationDescription;
    }

    public void setThirdPartyRegistrationDescription(String thirdPartyRegistrationDescription) {
        this.thirdPartyRegistrationDescription = thirdPartyRegistrationDescription;
    }

    public String getFinalOccurrenceDateTime() {
        return finalOccurrenceDateTime;
    }

    public void setFinalOccurrenceDateTime(String finalOccurrenceDateTime) {
        this.finalOccurrenceDateTime = finalOccurrenceDateTime;
    }

    public boolean isThirdPartyRegistrationRequired() {
        return thirdPartyRegistrationRequired;
    }

    public void setThirdPartyRegistrationRequired(boolean thirdPartyRegistrationRequired) {
        this.thirdPartyRegistrationRequired = thirdPartyRegistrationRequired;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isHideTime() {
        return hideTime;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getImageRef() {
        return this.imageRef;
    }

    public void setImageRef(String imageRef) {
        this.imageRef = imageRef;
    }

    /**
     * Holds an age range as two ints, stored exactly as given. The no-arg constructor leaves both
     * at 0, and nothing here compares from with to.
     */
    public static class AgeRangeDto {
        private int from;
        private int to;

        public AgeRangeDto() {}

        public AgeRangeDto(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
        }
    }

    /**
     * Holds the allowed number of participants as two ints, both 0 after the no-arg constructor.
     */
    public static class ParticipantRangeDto {
        private int maximum;
        private int minimum;

        public ParticipantRangeDto() {}

        /**
         * Takes minimum first and maximum second, the reverse of the field declarations, so the
         * first argument becomes the minimum.
         */
        public ParticipantRangeDto(int minimum, int maximum) {
            this.maximum = maximum;
            this.minimum = minimum;
        }

        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }

        public int getMaximum() {
            return maximum;
        }

        public void setMaximum(int maximum) {
            this.maximum = maximum;
        }
    }
}
