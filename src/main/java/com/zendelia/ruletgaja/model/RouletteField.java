package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base for table fields: each field has a default hit zone for a direct bet plus optional upper,
 * middle and lower sub-zones for edge bets.
 */
public abstract class RouletteField extends Actor {

    /**
     * Written by calcFieldDimension() while the next field is initialised; it has no initializer
     * of its own, so that value is kept.
     */
    protected float OFFSET;

    // dimensions of small fields
    protected float SMALL_FIELD_XY_DIMENSION = calcFieldDimension();

    // FieldHitZone with direct bet
    protected FieldHitZone defaultFieldHitZone;

    // List of all FieldHitZone with sub-bets for upper zone when cursor on the edge between two numbers
    protected List<FieldHitZone> upperFieldHitZones = new LinkedList<FieldHitZone>();

    // List of all FieldHitZone with sub-bets for middle zone when cursor on the edge between two numbers
    protected List<FieldHitZone> middleFieldHitZones = new LinkedList<FieldHitZone>();

    // List of all FieldHitZone with sub-bets for lower zone when cursor on the edge between two numbers
    protected List<FieldHitZone> lowerFieldHitZones = new LinkedList<FieldHitZone>();

    // Vector2 position of clicked hit zone
    private Vector2 clickedPosition = new Vector2();

    public FieldHitZone getDefaultFieldHitZone() {
        return defaultFieldHitZone;
    }

    public void setDefaultFieldHitZone(FieldHitZone defaultFieldHitZone) {
        this.defaultFieldHitZone = defaultFieldHitZone;
    }

    public List<FieldHitZone> getUpperFieldHitZones() {
        return upperFieldHitZones;
    }

    public void setUpperFieldHitZones(List<FieldHitZone> upperFieldHitZones) {
        this.upperFieldHitZones = upperFieldHitZones;
    }

    public List<FieldHitZone> getMiddleFieldHitZones() {
        return middleFieldHitZones;
    }

    public void setMiddleFieldHitZones(List<FieldHitZone> middleFieldHitZones) {
        this.middleFieldHitZones = middleFieldHitZones;
    }

    public List<FieldHitZone> getLowerFieldHitZones() {
        return lowerFieldHitZones;
    }

    public void setLowerFieldHitZones(List<FieldHitZone> lowerFieldHitZones) {
        this.lowerFieldHitZones = lowerFieldHitZones;
    }

    /**
     *
     * @return clicked position of field hit zone on screen
     */
    public Vector2 getClickedPosition() {
        // Returns the stored vector itself, so callers that change it change this field's clicked
        // position.
        return clickedPosition;
    }


    /**
     * Get all index fields of all hit zone for this hit field
     * @return all hit zone's index fields
     */
    public List<Integer> getAllIndexFields(){
        // Ids come out in upper, middle, lower order, with duplicates kept. The default zone is
        // used only when all three lists are empty and must then be non-null.
        List<Integer> hs = new ArrayList<Integer>();
        for(FieldHitZone z : upperFieldHitZones){
            hs.add(z.getId());
        }
        for(FieldHitZone z : middleFieldHitZones){
            hs.add(z.getId());
        }
        for(FieldHitZone z : lowerFieldHitZones){
            hs.add(z.getId());
        }
        if(hs.isEmpty()){
            hs.add(getDefaultFieldHitZone().getId());
        }
        return hs;
    }

    /**
     *
     * @param index internal field number in roulette
     * @return hit zone that has same id as parameter index
     */
    public FieldHitZone hasZoneWithIndexNumber(int index){

        // The default zone is checked first, then upper, middle and lower; the first match wins,
        // and null means the field has no zone with that index.
        if(defaultFieldHitZone != null && (defaultFieldHitZone.getId() == index)){
            return defaultFieldHitZone;
        }

        for(FieldHitZone z : upperFieldHitZones){
            if(z.getId() == index){
                return z;
            }
        }
        for(FieldHitZone z : middleFieldHitZones){
            if(z.getId() == index){
                return z;
            }
        }
        for(FieldHitZone z : lowerFieldHitZones){
            if(z.getId() == index){
                return z;
            }
        }
        return null;
    }



    /**
     * Runs from a field initializer, before any subclass constructor body. Example at 1920x1080:
     * 1920/14 = 137.1, and 137.1 * 8 = 1097 is not under 1080, so size = 1080/8 = 135 and OFFSET =
     * (1920 - 1890)/2 = 15. At 1280x1024 the width limits: size 91.4, OFFSET 0.
     */
    private float calcFieldDimension() {
        // table is 14 fields wide and 8 high; when height limits, center it horizontally
        float defaultFieldSize = Gdx.graphics.getWidth() / 14f;

        if(defaultFieldSize * 8  < Gdx.graphics.getHeight()) {
            OFFSET = 0;
        }else{
            OFFSET = (Gdx.graphics.getWidth() - (Gdx.graphics.getHeight() / 8f) * 14) / 2;
            defaultFieldSize = Gdx.graphics.getHeight() / 8f;
        }

        return defaultFieldSize;
    }

}
