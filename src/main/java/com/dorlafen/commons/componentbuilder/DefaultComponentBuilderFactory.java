package com.dorlafen.commons.componentbuilder;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Default implementation of a dynamic retrieval system for {@link ComponentBuilder} objects.
 * Names are matched case-insensitively.  {@link ComponentBuilder}s can be registered
 * by their class name with either {@link #register(String, String)} or {@link #register(String, Class)}. This allows for 
 * loose class coupling, and plug-in model architectures.  
 * <p>
 * It is possible to supply not only {@link ComponentBuilder} classes, but also existing instances. 
 * If the instances implement {@link Cloneable}, each call to {@link #getBuilder(String, Attributes)}
 * returns a clone.
 *  
 */
public class DefaultComponentBuilderFactory implements ComponentBuilderFactory
{
  /**
   * Marks a registration whose builder is handed out wrapped in a LazyComponentBuilder. The
   * wrapped value is any of the other registration forms.
   */
  private static class Lazy {
    Object method;
    
    Lazy(Object method) {
      this.method = method;
    }
  }
  
  private static DefaultComponentBuilderFactory instance;
  
  private Map methods = new HashMap();
  
  public ComponentBuilder getBuilder(String name, Attributes attrs) throws Exception {
    // Names are lowercased both when registered and when looked up, so lookups ignore case.
    Object method = methods.get(name.toLowerCase());
    return method == null ? null : build(name, method);
  }
  
  private ComponentBuilder build(String name, Object method) throws Exception {
    ComponentBuilder result = null;
    
    if(method instanceof Lazy) {
      ComponentBuilder b = build(name, ((Lazy)method).method);
      // A class name loaded by build is replaced by its Class; it is kept wrapped, so every
      // lookup of this name stays lazy.
      Object loaded = methods.get(name.toLowerCase());
      if(loaded != method) {
        methods.put(name.toLowerCase(), new Lazy(loaded));
      }
      
      result = b == null ? null : new LazyComponentBuilder(b);
      
    } else if(method instanceof ComponentBuilder) {
      
      // Cloneable instances from register or registerLazy are cloned on every call. Instances from
      // registerSingleton are never Cloneable and are returned shared.
      if(method instanceof Cloneable) {
        result = (ComponentBuilder)((ComponentBuilder)method).clone();
      }
      else {
        result = (ComponentBuilder)method;
      }      
    }
    else if(method instanceof Class && isComponentBuilder(method)) {
      // newInstance needs an accessible no-argument constructor, and its exceptions propagate to
      // the caller.
      result = (ComponentBuilder)((Class)method).newInstance();
    }
    else if(method instanceof String) {
      try {
        Class c = Class.forName((String)method);
        
        // A loaded class that is not a ComponentBuilder yields null and leaves the class name
        // registered, so it is loaded again on the next lookup.
        if(ComponentBuilder.class.isAssignableFrom(c))
        {
          // Replaces the class-name registration for this name with the loaded Class, so later
          // lookups skip Class.forName.
          methods.put(name.toLowerCase(), c);
          result = (ComponentBuilder)c.newInstance();
        }
      }
      catch(ClassNotFoundException e) {
        // An unknown class name yields null rather than an exception.
        result = null;
      }
    }
    
    return result;
  }
  
  private boolean isComponentBuilder(Object method) {
    return ComponentBuilder.class.isAssignableFrom((Class)method);
  }
  
  /**
   * Get the default singleton instance of this class */
  public static DefaultComponentBuilderFactory getInstance() {
    if(instance == null) {
      instance = new DefaultComponentBuilderFactory();      
    }
    
    return instance;
  }
  
  /**
   * Register a {@link ComponentBuilder} class that will be instantiated with {@link Class#newInstance()}
   * for the given name.
   * 
   * @param name The name of the tag
   * @param cls The class to register 
   */
  public void register(String name, Class cls) {
    methods.put(name.toLowerCase(), cls);
  }

  /**
   * Register a {@link ComponentBuilder} class for the given name whose instances are returned
   * wrapped in a {@link LazyComponentBuilder}.
   * 
   * @param name The name of the tag
   * @param cls The class to register 
   */
  public void registerLazy(String name, Class cls) {
    methods.put(name.toLowerCase(), new Lazy(cls));
  }

  /**
   * Register a {@link ComponentBuilder} class by name that will be instantiated with {@link Class#newInstance()}
   * for the given name.  The class is loaded on first use; if it cannot be found, no builder is returned.
   * 
   * @param name The name of the tag
   * @param className The name of the class to register 
   */
  public void register(String name, String className) {
    methods.put(name.toLowerCase(), className);
  }

  
  /**
   * Register a {@link ComponentBuilder} class by name for the given name.  The class is loaded on first use,
   * and the new instance is returned wrapped in a {@link LazyComponentBuilder}.
   * 
   * @param name The name of the tag
   * @param className The name of the class to register 
   */
  public void registerLazy(String name, String className) {
    methods.put(name.toLowerCase(), new Lazy(className));
  }
  
  /**
   * Register an anonymous implementation of a {@link ComponentBuilder}.  Each call to 
   * {@link #getBuilder(String, Attributes)} will return a {@link ComponentBuilder#clone() clone}
   * of the implementation specified here.  Therefore, the implementation should implement the
   * {@link Cloneable} interface.
   * 
   * @param name The name of the tag
   * @param b The instance to clone
   */
  public void register(String name, ComponentBuilder b) {        
    if(b instanceof Cloneable) {
      methods.put(name.toLowerCase(), b);
    }
    else {
      // Non-Cloneable instances are rejected here so that build always clones what is registered
      // this way. Shared instances go through registerSingleton.
      throw new IllegalArgumentException(b.getClass().getName() + " must implement Cloneable");
    }
  }

  /**
   * Register an anonymous implementation of a {@link ComponentBuilder} wrapped in a {@link LazyComponentBuilder}.  Each call to 
   * {@link #getBuilder(String, Attributes)} will return a {@link ComponentBuilder#clone() clone}
   * of the implementation specified here.  Therefore, the implementation should implement the
   * {@link Cloneable} interface.
   * 
   * @param name The name of the tag
   * @param b The instance to clone
   */
  public void registerLazy(String name, ComponentBuilder b) {        
    if(b instanceof Cloneable) {
      methods.put(name.toLowerCase(), new Lazy(b));
    }
    else {
      throw new IllegalArgumentException(b.getClass().getName() + " must implement Cloneable");
    }
  }
  /**
   * Register an anonymous implementation of a {@link ComponentBuilder}.  Each call to 
   * {@link #getBuilder(String, Attributes)} will return the method exactly as registered here.
   * Therefore, the implementation SHOULD NOT have mutable non-local variables
   * 
   * @param name The name of the tag
   * @param b The singleton instance
   */
  public void registerSingleton(String name, ComponentBuilder b) {            
    if(b instanceof Cloneable) {
      // A Cloneable instance would be cloned by build instead of shared, so it is rejected.
      throw new IllegalArgumentException(b.getClass().getName() + " must not implement Cloneable");
    }
    methods.put(name.toLowerCase(), b);
  }

}
