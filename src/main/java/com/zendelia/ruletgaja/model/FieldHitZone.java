/*
 * Value object pairing a field id with a position, MIDDLE_2 when none is given.
 */
package com.zendelia.ruletgaja.model;

public class FieldHitZone {

    private final Integer id;
    private final FieldPosition fieldPosition;

    public FieldHitZone(Integer id, FieldPosition fieldPosition) {
        this.id = id;
        this.fieldPosition = fieldPosition;
    }
    
    public FieldHitZone(Integer id) {
        this.id = id;
        this.fieldPosition = FieldPosition.MIDDLE_2;
    }

    @Override
    public String toString() {
        return "FieldHitZone: " + getId().toString();
    }

    /**
     * @return the field position
     */
    public FieldPosition getFieldPosition() {
        return fieldPosition;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Equality and hash use only the id, so two zones with the same id but different positions are
     * equal. isAssignableFrom also accepts subclass instances, and a null id matches only another
     * null id.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if ((obj != null) && FieldHitZone.class.isAssignableFrom(obj.getClass())) {
            final FieldHitZone other = (FieldHitZone) obj;
            result = id == null ? other.id == null : id.equals(other.id);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = 3;
        result = 53 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

}
