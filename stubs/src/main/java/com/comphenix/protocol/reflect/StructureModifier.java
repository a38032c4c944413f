package com.comphenix.protocol.reflect;

/**
 * Stand-in for ProtocolLib's structure modifier: index i is the i-th packet field it sees.
 */
public class StructureModifier<T> {
    private final Object[] values;
    private final Class<?>[] fields;
    private final int[] indexes;

    public StructureModifier(Object[] values, Class<?>[] fields, int[] indexes) {
        this.values = values;
        this.fields = fields;
        this.indexes = indexes;
    }

    public StructureModifier<T> write(int index, T value) {
        if (index < 0 || index >= indexes.length) {
            throw new IllegalArgumentException("Field index " + index + " is out of bounds");
        }
        values[indexes[index]] = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public T read(int index) {
        return (T) values[indexes[index]];
    }

    /**
     * Gives each empty number field 0 and each empty text field "".
     */
    public StructureModifier<T> writeDefaults() {
        for (int index : indexes) {
            if (values[index] == null && fields[index] == Integer.class) {
                values[index] = 0;
            } else if (values[index] == null && fields[index] == String.class) {
                values[index] = "";
            }
        }
        return this;
    }
}
