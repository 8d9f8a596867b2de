/*
 * A StarField variant named with a "KSerie_" prefix whose constructor adds six fixed numbers to
 * the inherited fields collection; getId returns the inherited id and toString falls back to the
 * simple class name when unnamed.
 */
package com.zendelia.ruletgaja.model;

public class KSerie extends StarField {

    public KSerie(String id, float row, float column) {
        super(id, row, column);
        this.setName("KSerie_" + id);
        fields.add(19);
        fields.add(23);
        fields.add(40);
        fields.add(53);
        fields.add(80);
        fields.add(107);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        String name = getName();
        if (null == name) {
            name = this.getClass().getName();
            int idx = name.lastIndexOf('.');
            if (idx != -1) {
                name = name.substring(idx + 1);
            }
        }
        return name;
    }
}
