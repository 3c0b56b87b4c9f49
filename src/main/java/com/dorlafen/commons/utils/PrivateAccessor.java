package com.dorlafen.commons.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class handles methods, fields, and constructors that are accessed via jdk's Reflection API.
 */
public class PrivateAccessor
{
	/**
	 * This will return a list of all methods declared in the class and
	 * its superclasses.  Superclass methods are only added if they are
	 * not already present with the same name and parameter types.
	 */
	public static List getMethods(Class clazz)
	{
		// methods and methodNames are kept in step: every add to one is paired with an add to the
		// other. methodNames only lets processSuperMethods skip the parameter comparison for a
		// name not seen yet.
		List methods = new ArrayList();
		List methodNames = new ArrayList();
		List superMethodArrays = new ArrayList();
		
		// Only the first pass adds methods directly. Superclass arrays are held back so that all
		// of the given class's own methods are in the list before any superclass method is
		// compared against them.
		boolean originalClass = true;
		// getSuperclass returns null for Object, interfaces and primitives, which ends the walk. A
		// null clazz gives an empty list.
		for( ; clazz != null; clazz = clazz.getSuperclass())
		{
			if(originalClass)
			{
				// This only adds the original class' methods indiscriminately
				Method[] declaredMethods = clazz.getDeclaredMethods();
				for(int i=0; i<declaredMethods.length; i++)
				{
					methods.add(declaredMethods[i]);
					methodNames.add(declaredMethods[i].getName());
				}
			}
			else
			{
				superMethodArrays.add(clazz.getDeclaredMethods());
			}
			originalClass = false;
		}
		
		// Arrays were stored nearest superclass first, so closer ancestors are merged, and become
		// comparison targets, before farther ones.
		Iterator i = superMethodArrays.iterator();
		while(i.hasNext())
		{
			Method[] superMethods = (Method[])i.next();
			
			processSuperMethods(methods,methodNames,superMethods);
		}
				
		return methods;
	} // end getMethods method
	
	
	/**
	 * For internal use only.
	 */
	private static void processSuperMethods(List methods, List methodNames, Method[] superMethods)
	{
		// Each superclass method is either added once or dropped: it is dropped when a listed
		// method already overrides it.
		for(int x=0; x<superMethods.length; x++)
		{
			Method superMethod = superMethods[x];
			
			// A name not yet in the list cannot clash, so the method goes in without comparing
			// parameters.
			if(methodNames.contains(superMethod.getName()))
			{
				// Compare parameter types
				// Really, we only want to add if the same name and parameter types don't match
				boolean overridden = false;
				for(int y=0; y< methods.size() && !overridden; y++)
				{
					Method method = (Method)methods.get(y);
					
					overridden = method.getName().equals(superMethod.getName())
						&& compareParamTypes(method.getParameterTypes(), superMethod.getParameterTypes());
				}
				if(!overridden)
				{
					// Since the param types are different, we can add this overloaded method
					methods.add(superMethod);
					methodNames.add(superMethod.getName());
				}
			}
			else
			{
				// Add anyway
				methods.add(superMethod);
				methodNames.add(superMethod.getName());
			}			
		}
	}
	
	/**
	 * Compares param types
	 * @param paramTypes1
	 * @param paramTypes2
	 * @return true if all the same, false otherwise
	 */
	private static boolean compareParamTypes(Class[] paramTypes1, Class[] paramTypes2)
	{
		// The same array reference needs no element scan.
		if(paramTypes1 == paramTypes2)
			return true;
		
		if(paramTypes1.length != paramTypes2.length)
			return false;
		
			
		for(int i=0; i< paramTypes1.length; i++)
		{
			// Class objects are compared by identity, so int and Integer differ and no subtype
			// matching is done.
			if(paramTypes1[i] != paramTypes2[i])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Will invoke the method that is returned.
	 * This should be protected by both trying to call methods that actually exist,
	 * and capturing errors (IllegalArgument,Illegal Access,InvocationTarget, etc. ).
	 * 
	 * @param o
	 *			the object that contains the method to invode.
	 * @param methodName
	 *			the name of the method.  This is unique to that
	 *			class.
	 * @param params
	 *			if the method call takes parameters, put them
	 *			here using the correct types.
	 * @return
	 *			the return value from the called method.
	 *			Will be null if there was no return
	 *			of if there was an exception encountered.
	 */
	public static Object invokePrivateMethod(Object o, String methodName, Object[] params)
	{
		Object ret = null;
		if( (o != null) && (methodName != null) )
		{
			// The first method with this name whose invoke succeeds wins. Candidates are tried in
			// getMethods order, subclass methods first. A call that rejects the arguments, or
			// throws from inside the method, moves on to the next overload. If none succeeds, null
			// is returned, the same as for a void or null-returning method.
			Object[] methods = getMethods(o.getClass()).toArray();
			
			for(int i=0; i<methods.length; i++)
			{
				Method method = (Method)methods[i];
				if(method.getName().equals(methodName))
				{	
					method.setAccessible(true);
					try
					{
						// Method.invoke accepts a null params array for a method with no
						// parameters.
						ret = method.invoke(o, params);						
						break;
					}
					catch (IllegalAccessException e)
					{
						//
					}						
					catch (InvocationTargetException e)
					{
						//
					}
					catch (IllegalArgumentException e)
					{
						//
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Will invoke the method that is returned.
	 * This should be protected by both trying to call methods that actually exist,
	 * and capturing errors (IllegalArgument,Illegal Access,InvocationTarget, etc. ).
	 * 
	 * This is the same thing as invokePrivateMethod, but it is a bit different.
	 * If you call the same invokePrivateMethod and there is an exception thrown
	 * when invoking the specified method, you will never know it happened.
	 * With this method, the exception will be caught and thrown out.
	 * It is recommended that this method is only called when you think you
	 * should be able to call the specified method.
	 * If the invoked method throws an Exception, it is rethrown as is,
	 * while any other Throwable will be wrapped in an Exception.
	 * 
	 * So the purpose of the difference between these methods is this:
	 * 1) invokePrivateMethod for methods that you don't know if they exist or not.
	 * 2) invokeAnyMethod for methods that you think or know exist.
	 * 
	 * @param o
	 *			the object that contains the method to invode.
	 * @param methodName
	 *			the name of the method.  This is unique to that
	 *			class.
	 * @param params
	 *			if the method call takes parameters, put them
	 *			here using the correct types.
	 * @return
	 *			the return value from the called method.
	 *			Will be null if there was no return.
	 * @exception NoSuchMethodException
	 * 			If the method can not be located
	 * @exception Exception
	 * 			Any Throwable that isn't an Exception
	 * 			will be wrapped in an Exception.
	 */
	public static Object invokeAnyMethod(Object o, String methodName, Object[] params) throws Exception
	{
		Object ret = null;
		boolean methodFound = false;
		
		if( (o != null) && (methodName != null) )
		{
			// Unlike invokePrivateMethod, an exception thrown inside the invoked method stops the
			// search and propagates. Only access and argument mismatches move on to the next
			// overload.
			Object[] methods = getMethods(o.getClass()).toArray();
			
			for(int i=0; i<methods.length; i++)
			{
				Method method = (Method)methods[i];
				if(method.getName().equals(methodName))
				{	
					method.setAccessible(true);
					try
					{
						ret = method.invoke(o, params);
						methodFound = true;
						break;
					}
					catch (IllegalAccessException e)
					{
						//
					}						
					catch (InvocationTargetException ite)
					{
						// The target's own Exception is rethrown unwrapped. An Error or other
						// Throwable is wrapped in a plain Exception.
						Throwable t = ite.getTargetException();
						if(t instanceof Exception)
							throw (Exception)t;
						throw new Exception(t);
					}
					catch (IllegalArgumentException e)
					{
						//
					}
				}
			}
		}
		
		// This text is only used in the NoSuchMethodException message. Every entry gets a trailing
		// separator, e.g. {"a", null, 5} gives "a, null, 5, ".
		StringBuffer sb = new StringBuffer();
		for(int i=0; (params != null) && (i<params.length); i++)
		{
			if(params[i] == null)
				sb.append("null, ");
			else
			{
				sb.append(params[i].toString());
				if(i<params.length)
					sb.append(", ");
			}
		}
		
		// Thrown both when no method has this name and when every same-named method rejected the
		// arguments.
		if(!methodFound)
			throw new NoSuchMethodException(o.getClass().getName()+"."+methodName+" method was not found using these parameters: "+sb.toString());
		
		return ret;
	}
	
	/**
	 * This will invoke a static method on the class
	 * returned.
	 * @param owningClass
	 *			the class that owns the static method.
	 * @param methodName
	 *			the name of the static method.
	 * @param params
	 *			the list of parameters, may be null
	 * @return
	 *			the return value.  If no return value, null will be returned.
	 */
	public static Object invokeStaticMethod(Class owningClass, String methodName, Object[] params)
	{
		Object ret = null;
		if( (owningClass != null) && (methodName != null) )
		{
			Object[] methods = getMethods(owningClass).toArray();
			
			for(int i=0; i<methods.length; i++)
			{
				Method method = (Method)methods[i];
				if(method.getName().equals(methodName))
				{	
					method.setAccessible(true);
					try
					{
						// With a null receiver, only static methods can be called. For an instance
						// method, invoke throws NullPointerException and the next method is tried.
						ret = method.invoke(null, params);
						break;
					}
					catch (NullPointerException e)
					{
						//
					}
					catch (IllegalAccessException e)
					{
						//
					}						
					catch (InvocationTargetException e)
					{
						//
					}
					catch (IllegalArgumentException e)
					{
						//
					}
				}
			}
		}
				
		return ret;
	}
	
	
	/**
	 * This will invoke a static method on the class
	 * returned, but will throw an Exception if there
	 * was a problem.
	 * This is basically the exact same thing as invokeStaticMethod
	 * but it should be used if it is believed that the method
	 * will be found.  Otherwise, there is no reason to know
	 * if it was found or not.
	 * If any Throwable other than an Exception is caught, it
	 * will be wrapped in a RuntimeException.
	 * @param owningClass
	 *			the class that owns the static method.
	 * @param methodName
	 *			the name of the static method.
	 * @param params
	 *			the list of parameters, may be null
	 * @return
	 *			the return value.  If no return value, null will be returned.
	 */
	public static Object invokeAnyStaticMethod(Class owningClass, String methodName, Object[] params) throws Exception
	{
		Object ret = null;
		
		boolean methodFound = false;
		if( (owningClass != null) && (methodName != null) )
		{
			Object[] methods = getMethods(owningClass).toArray();
			
			for(int i=0; i<methods.length; i++)
			{
				Method method = (Method)methods[i];
				if(method.getName().equals(methodName))
				{	
					method.setAccessible(true);
					try
					{
						ret = method.invoke(null, params);
						methodFound = true;
						break;
					}
					catch (IllegalAccessException e)
					{
						//
					}						
					catch (InvocationTargetException ite)
					{
						Throwable t = ite.getTargetException();
						if(t instanceof Exception)
							throw (Exception)t;
						// Here a non-Exception Throwable is wrapped in RuntimeException, whereas
						// invokeAnyMethod wraps it in a plain Exception.
						throw new RuntimeException(t);
					}
					catch (IllegalArgumentException e)
					{
						//
					}
				}
			}
		}
		
		StringBuffer sb = new StringBuffer();
		for(int i=0; (params != null) && (i<params.length); i++)
		{
			if(params[i] == null)
				sb.append("null, ");
			else
			{
				sb.append(params[i].toString());
				if(i<params.length)
					sb.append(", ");
			}
		}
		
		if(!methodFound)
			throw new NoSuchMethodException(owningClass.getName()+"."+methodName+" static method not found using these parameters: "+sb.toString());
		
		return ret;
	}
	
	
	
	/**
	 * Gets the private field from that object.  
	 * If the object passed in is actually a Class, it will obtain the field
	 * from the class instead of the instance.  Otherwise, it will obtain
	 * it from the instance.
	 * @param o
	 *			the object that contains the field.
	 * @param fieldName
	 *			the name of the private field.
	 * @return
	 *			the value of the field.
	 */
	public static Object getPrivateField(Object o, String fieldName)
	{
		Object ret = null;
		if( (o != null) && (fieldName != null) )
		{
			// Only fields declared directly on this class are searched. An inherited field is
			// never found and null is returned.
			Class clazz = o.getClass();
			if(o instanceof Class)
				clazz = (Class)o;
			Field[] fields = clazz.getDeclaredFields();
			for(int i=0; i<fields.length; i++)
			{
				if(fields[i].getName().equals(fieldName))
				{
					fields[i].setAccessible(true);
					try
					{
						// When o is a Class, this reads static fields, since Field.get ignores its
						// argument for them. There is no break, but names are unique within one
						// class, so at most one field matches.
						ret = fields[i].get(o);
					}
					catch (IllegalAccessException e)
					{
						//
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Sets the private field to that object.
	 * If the object passed in is actually a Class, the field will be obtained
	 * from the class instead of the instance.  Otherwise, it will obtain
	 * it from the instance.
	 * @param o
	 *			the object that contains the field.
	 * @param fieldName
	 *			the name of the private field,
	 * @param value
	 *			the value to set to that field.
	 */
	public static void setPrivateField(Object o, String fieldName, Object value)
	{
		if( (o != null) && (fieldName != null) )
		{
			Class clazz = o.getClass();
			if(o instanceof Class)
				clazz = (Class)o;
			Field[] fields = clazz.getDeclaredFields();
			for(int i=0; i<fields.length; i++)
			{
				if(fields[i].getName().equals(fieldName))
				{
					fields[i].setAccessible(true);
					try
					{
						// A missing field or an access failure leaves nothing changed and reports
						// nothing.
						fields[i].set(o, value);
					}
					catch (IllegalAccessException e)
					{
						//
					}
				}
			}
		}
	}
	
	/**
	 * This will attempt to call a constructor that matches
	 * the parameter types passed in.  At most, one constructor
	 * will be called.  The parameter types are not necessarily
	 * specific to the specific types.  Primitive types will be
	 * determined if the passed in param type is a "primitive"
	 * version of the "normal" version.
	 * 
	 * Will return the instantiated object.
	 * 
	 * If there is only one param passed in and one wasn't created,
	 * it will be returned instead of null.  This is to make setting
	 * values easier.
	 */
	public static Object invokePrivateConstructor(Class clazz, Object[] params)
	{
		Object ret = null;
		
		try
		{
			if(clazz != null)
			{
				// 	We may have a primitive type.  If we do, we need to cheat a 
				// 	little bit.
				if(clazz.isPrimitive())
				{
					// Capitalising the primitive name gives the wrapper, e.g. long becomes
					// java.lang.Long; the wrappers of int and char are named otherwise.
					String className = clazz.getName().substring(0,1).toUpperCase()+
					                   clazz.getName().substring(1);
					if(clazz == int.class)
						className = "Integer";
					if(clazz == char.class)
						className = "Character";
					clazz = Class.forName("java.lang."+className);
				}
									
				Constructor[] constructors = clazz.getDeclaredConstructors();
				
				// We don't know which constructor is the right one...
				// Let's just implement constructors until one works, then return.
				// An interface has none to try.
				if(constructors.length > 0)
					ret = implementConstructor(ret,params,constructors,0);		
			}
			// The lone argument is also returned when clazz is null. The result is then the
			// argument itself, not necessarily an instance of clazz.
			if( (ret == null) && (params != null) && (params.length==1) )
				// If we had a primitive type, 
				// then we could be given a primitive field and try to set it here.
				ret = params[0];
		}
		catch(ClassNotFoundException cnfe)
		{
			//
		}
		return ret;
	}
	
	
	/**
	 * This will try the constructors in the array, starting at index i,
	 * until one of them creates an instance with the given params.
	 * 
	 * If a constructor fails with an IllegalAccessException, InvocationTargetException,
	 * IllegalArgumentException or InstantiationException, the next one in the array
	 * is tried.  If the array is at end, give up and return ret unchanged.
	 */
	private static Object implementConstructor(Object ret, Object[] params, Constructor[] constructors, int i)
	{
		// Recursion goes one level deeper per failing constructor. getDeclaredConstructors returns
		// them in no particular order, so if several accept params, which one runs is not fixed.
		constructors[i].setAccessible(true);
		try
		{
			// An exception from inside a constructor body also moves on to the next constructor.
			// So one constructor can run partway before another is tried.
			ret = constructors[i].newInstance(params);
		}
		catch (IllegalAccessException iae)
		{
			// 	Let's make sure we aren't at the end of the row here.
			if(i<constructors.length-1)
			{
				// Only reached on failure. ret still holds the caller's value, which is null from
				// invokePrivateConstructor.
				ret = implementConstructor(ret,params,constructors,i+1);
			}
			// 	Else we can just give up
			
		}
		catch (InvocationTargetException ite)
		{
			// 	Let's make sure we aren't at the end of the row here.
			if(i<constructors.length-1)
			{
				ret = implementConstructor(ret,params,constructors,i+1);
			}
			// 	Else we can just give up	
		}
		catch (IllegalArgumentException e)
		{
			// 	Let's make sure we aren't at the end of the row here.
			if(i<constructors.length-1)
			{
				ret = implementConstructor(ret,params,constructors,i+1);
			}
			// 	Else we can just give up	
		}
		catch (InstantiationException e)
		{
			// 	Let's make sure we aren't at the end of the row here.
			if(i<constructors.length-1)
			{
				ret = implementConstructor(ret,params,constructors,i+1);
			}
			// 	Else we can just give up
		}
		return ret;
	}


	/**
	 * This will scour the obj and return a list will all methods that 
	 * match the methodName in the obj's class and the superclass.
	 * 
	 * If the obj has an overriden method that matches the superclass method param types
	 * exactly, the superclass' version will never by added to the list.
	 * 
	 */
	public static List getParamTypesForMethod(Object obj, String methodName)
	{
		// Each entry is a Class[] of parameter types. Public methods, including inherited public
		// ones, come first. Then come declared methods not matched against a public one.
		List ret = new ArrayList();
		if((obj != null) && (methodName != null))
		{
			Class clazz = obj.getClass();
			
			Method[] methods = clazz.getMethods();
			for(int i=0; i<methods.length; i++)
			{
				Method method = methods[i];
				if( method.getName().equals(methodName) )
				{
					ret.add(method.getParameterTypes());
				}
			}
			
			Method[] declaredMethods = clazz.getDeclaredMethods();
			for(int i=0; i<declaredMethods.length; i++)
			{
				Method method = declaredMethods[i];
				if( method.getName().equals(methodName) )
				{
					boolean add = true;
					for(int x=0; x<methods.length; x++)
					{
						// If the class passed in is an inner class,
						// we will have stuff in the getMethods and getDeclaredMethods
						// that doesn't necessarily show up in public methods.
						if(methods[x].getName().equals(methodName))
						{
							// The same parameter types make it the same method, so the declared
							// one is not added again.
							if(compareParamTypes(method.getParameterTypes(), methods[x].getParameterTypes()))
							{
								// The method is an overriden
								add = false;
								break;
							}
						}
						
						if(add == false)
							break;
					}
					
					if(add)
					{
						ret.add(method.getParameterTypes());
					}
				}
			}
		}
		return ret;
	}
}
