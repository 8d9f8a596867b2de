/*
 * StarField that appends five fixed values to its inherited fields collection and takes a name
 * with an "Orphanelle_" prefix.
 */
package com.zendelia.ruletgaja.model;

public class Orphanelle extends StarField {

	public Orphanelle(String id, float row, float column) {
		super(id, row, column);
		this.setName("Orphanelle_" + id);
		// Runs after super(), so these values follow anything the parent constructor put in
		// fields.
		fields.add(5);
		fields.add(59);
		fields.add(61);
		fields.add(98);
		fields.add(119);

	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		String name = getName(); // Default to object name.
		if (name == null) {
			name = getClass().getName();
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex != -1)
				name = name.substring(dotIndex + 1);
		}
		return name;
	}
}
