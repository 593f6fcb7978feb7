/*
 * Reflection helpers that write a field by name on any object, searching declared fields up the
 * class chain. UpdateChecker uses them to change a ProgressBar field.
 */
package com.solvefen;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldUtil {
    
    protected static Field findField(Class clazz, String name) {  
        Class search = clazz;  
        // Walks up the superclasses and stops before Object, so Object's own fields are never
        // searched. Returns null when no class declares the name.
        while (search != Object.class) {  
            try {  
                return search.getDeclaredField(name);  
            } catch (NoSuchFieldException e) {  
                search = search.getSuperclass();  
            }  
        }  
        return null;  
    }  

    protected static Field findField(Object target, String name) {  
        return findField(target.getClass(), name);  
    }  
      
    protected static void makeAccessible(Field field) {  
        // Non-public fields, or fields of non-public classes, need setAccessible(true) before
        // set() can write them.
        if (!Modifier.isPublic(field.getModifiers()) ||  
                        !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {  
            field.setAccessible(true);  
        }  
    } 

    public static void setFieldValue(Object target, String name, Object value) {  
        Field field = findField(target, name);  
        if (field == null) {  
            throw new IllegalArgumentException("Could not find field [" + name + "] on target [" + target + "]");   
        }  
          
          makeAccessible(field);  
          try {  
              field.set(target, value);  
          } catch (IllegalAccessException ex) { 
            // A missing field throws, but an access failure is only logged and swallowed, so the
            // caller sees no error.
            Log.e("zbkc", "", ex);
        }  
    }  

}
