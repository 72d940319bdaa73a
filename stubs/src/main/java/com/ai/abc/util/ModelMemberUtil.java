// Stand-in for the com.ai.abc framework library, which can't be had: only what this module calls.
package com.ai.abc.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Adds members to and removes them from the collection field of an owner object whose element
 * type is the member class.
 */
public class ModelMemberUtil {

    public static void createMember(Object owner, String memberClassName, Object member) throws Exception {
        members(owner, memberClassName).add(member);
    }

    /**
     * Removes each member whose field idField equals id, and returns the owner.
     */
    public static Object deleteMember(Object owner, String memberClassName, String idField, Object id) throws Exception {
        Field field = Class.forName(memberClassName).getDeclaredField(idField);
        field.setAccessible(true);
        for (Iterator<?> it = members(owner, memberClassName).iterator(); it.hasNext(); ) {
            if (Objects.equals(field.get(it.next()), id)) {
                it.remove();
            }
        }
        return owner;
    }

    private static Collection<Object> members(Object owner, String memberClassName) throws Exception {
        Class<?> memberClass = Class.forName(memberClassName);
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (Collection.class.isAssignableFrom(field.getType())
                    && field.getGenericType() instanceof ParameterizedType
                    && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == memberClass) {
                field.setAccessible(true);
                return (Collection<Object>) field.get(owner);
            }
        }
        throw new IllegalArgumentException(owner.getClass().getName() + " holds no collection of " + memberClassName);
    }
}
