package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.stream.IntStream;

import lombok.Getter;

/**
 * Stand-in for ProtocolLib's packet: the field values of its type, written and read through
 * modifiers that see the fields of one type.
 */
public class PacketContainer {
    @Getter
    private final PacketType type;
    private final Object[] values;

    public PacketContainer(PacketType type) {
        this.type = type;
        this.values = new Object[type.getFields().length];
    }

    private <T> StructureModifier<T> modifier(Class<T> fieldType) {
        Class<?>[] fields = type.getFields();
        return new StructureModifier<>(values, fields,
                IntStream.range(0, fields.length).filter(i -> fieldType.isAssignableFrom(fields[i])).toArray());
    }

    public StructureModifier<Object> getModifier() {
        return modifier(Object.class);
    }

    public StructureModifier<WrappedChatComponent> getChatComponents() {
        return modifier(WrappedChatComponent.class);
    }

    public StructureModifier<EnumWrappers.TitleAction> getTitleActions() {
        return modifier(EnumWrappers.TitleAction.class);
    }

    public StructureModifier<Byte> getBytes() {
        return modifier(Byte.class);
    }

    public StructureModifier<Integer> getIntegers() {
        return modifier(Integer.class);
    }

    public StructureModifier<String> getStrings() {
        return modifier(String.class);
    }

    /**
     * The field at fieldIndex among all fields, which must be of the given enum type.
     */
    public <T extends Enum<T>> StructureModifier<T> getEnumModifier(Class<T> enumClass, int fieldIndex) {
        if (type.getFields()[fieldIndex] != enumClass) {
            throw new IllegalArgumentException("Field " + fieldIndex + " of " + type.getName() + " is no " + enumClass.getSimpleName());
        }
        // The modifier sees only the field at fieldIndex, so its index 0 is that field;
        // ProtocolLib's sees every field of the enum type.
        return new StructureModifier<>(values, type.getFields(), new int[]{fieldIndex});
    }
}
