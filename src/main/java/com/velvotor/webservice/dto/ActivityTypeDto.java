/*
 * Holds one activity type as a transfer object: a name, an image reference and two lists of
 * references to other resources, the parents and the neighbors. Each list is created once per
 * object and never replaced. The constructor and the list setters copy the given elements into
 * them, while the getters hand out the live lists.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>A <b>Activity Type</b> is a <i>root resource</i> referencing a physical activity
 * to engage in.</p>
 *  
 */
public class ActivityTypeDto extends SimpleDto {

    /** The MIME-type for an activity-type DTO */
    public static final String MEDIA_TYPE =
        "application/vnd.obtenex.activity-type-v1+json; level=0";

    private ArrayList<String> parentRefs;

    private ArrayList<String> neighborRefs;

    private String name;

    private String imageRef;

    public ActivityTypeDto() {
        super();
        this.parentRefs = new ArrayList<String>();
        this.neighborRefs = new ArrayList<String>();
    }

    /**
     * The relatedRefs argument fills neighborRefs. A null list for either argument makes addAll
     * throw NullPointerException.
     */
    public ActivityTypeDto(String self,
                           String name,
                           String imageRef,
                           List<String> parentRefs,
                           List<String> relatedRefs) {
        super(self);
        this.parentRefs = new ArrayList<String>();
        this.neighborRefs = new ArrayList<String>();
        this.name = name;
        this.imageRef = imageRef;
        this.parentRefs.addAll(parentRefs);
        this.neighborRefs.addAll(relatedRefs);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getParentRefs() {
        return parentRefs;
    }

    /**
     * Clears before copying, so lists fetched earlier through getParentRefs still point at this
     * object and show the new contents. Passing this object's own list leaves it empty, because
     * clear runs before addAll.
     */
    public void setParentRefs(List<String> parentRefs) {
        this.parentRefs.clear();
        this.parentRefs.addAll(parentRefs);
    }

    public ArrayList<String> getNeighborRefs() {
        return neighborRefs;
    }

    public void setNeighborRefs(ArrayList<String> neighborRefs){
        this.neighborRefs.clear();
        this.neighborRefs.addAll(neighborRefs);
    }

    public String getImageRef() {
        return this.imageRef;
    }

    public void setImageRef(String imageRef) {
        this.imageRef = imageRef;
    }
}
