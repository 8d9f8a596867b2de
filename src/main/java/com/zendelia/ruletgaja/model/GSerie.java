/*
 * A StarField variant named with a "GSerie_" prefix whose constructor adds seven fixed numbers to
 * the inherited fields collection; getId returns the inherited id and toString falls back to the
 * simple class name when no name is set.
 */
package com.zendelia.ruletgaja.model;

public class GSerie extends StarField {

    public GSerie(String id, float row, float column) {
        super(id, row, column);
        this.setName("GSerie_" + id);
        fields.add(9);
        fields.add(13);
        fields.add(25);
        fields.add(71);
        fields.add(91);
        fields.add(101);
        fields.add(111);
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
