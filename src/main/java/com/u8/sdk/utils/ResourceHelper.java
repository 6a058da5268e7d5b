/*
 * Resolves Android resource IDs from three-part dotted names such as "R.drawable.app_icon", whose
 * second part is the resource type and third part the name. getIdentifier asks
 * Resources.getIdentifier, while getResource and getResouceArray use reflection on the app's
 * generated R class through getResourceId. A malformed name or a failed lookup gives 0 or an empty
 * array.
 */
package com.u8.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {
    public static int getIdentifier(Context context, String identifier) {
        if (identifier == null) {
            return 0;
        }

        // The limit of 3 keeps any further dots in the name, so "R.string.a.b" splits into "R",
        // "string" and "a.b".
        String[] ids = identifier.split("\\.",3);
        if (ids.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(ids[2], ids[1],
                context.getPackageName());
    }
    
    public static int[] getResouceArray(Context context, String identifier) {
    	
    	String[] ids = identifier.split("\\.",3);
        if (ids.length != 3) {
            return new int[0];
        }
        
        Object obj = getResourceId(context, ids[2], ids[1]);
        
        // The value is cast to int[], so this expects a field that holds an int array.
        return obj == null? new int[0] : (int[])obj;
    	
    }
    
    public static int getResource(Context context, String identifier){
    	
    	String[] ids = identifier.split("\\.",3);
    	
        if (ids.length != 3) {
            return 0;
        }
        
        Object obj = getResourceId(context, ids[2], ids[1]);
        
        return obj != null? (Integer)obj : 0;
    }
    
    /**
     * Loads the class named package name plus ".R", finds the nested class whose simple name
     * matches the type, and returns that static field's value. It returns null when no match is
     * found or any reflection step throws.
     */
    private static Object getResourceId(Context context, String name, String className){
    	
    	String outerClass = context.getPackageName()+".R";
    	
    	try{
    		Class<?> clazz = Class.forName(outerClass);
    		
    		Class<?>[] classes = clazz.getClasses();
    		
    		for(Class<?> c : classes){
    			if(c.getSimpleName().equals(className)){
    				Field[] fields = c.getFields();
    				
    				for(Field field : fields){
    					if(field.getName().equals(name)){
    						try {
								return field.get(null);
							} catch (Exception e) {
								e.printStackTrace();
								return null;
							}
    					}
    				}
    			}
    		}
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return null;
    	
    }
}
