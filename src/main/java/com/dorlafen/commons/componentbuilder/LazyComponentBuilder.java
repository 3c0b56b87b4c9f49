/*
 * Delays the work of a wrapped ComponentBuilder. Between start and getComponent, child builders
 * and copies of character chunks are queued in the order they arrive. getComponent then gives the
 * wrapped builder this wrapper's parent, name, attributes and handler, starts it, replays the
 * queue, and returns its component. start must run before addChild or characters, because start
 * creates the list they fill.
 */
package com.dorlafen.commons.componentbuilder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wrapper for a {@link ComponentBuilder} that records the children and character data heard between tags.  When
 * {@link #getComponent()} is called, it replays them to the wrapped builder
 *
 */
public class LazyComponentBuilder extends ComponentBuilder {
    private ComponentBuilder	builder;
    private ArrayList			children;
    
    
    public LazyComponentBuilder(ComponentBuilder b) {
        builder = b;
    }
    
    public void start() throws Exception {        
        children = new ArrayList();
    }
    
    public void addChild(ComponentBuilder child) throws Exception {
        children.add(child);
    }
    
    public void characters(char ch[], int start, int length) throws Exception {
        char[] text = new char[length];
        // A SAX parser may reuse ch after this call returns, so the chunk is copied before it is
        // queued.
        System.arraycopy(ch, start, text, 0, length);
        children.add(text);        
    }

    
    public Object getComponent() throws Exception {
        Object element;
        
        builder.set(getParent(), getName(), getAttributes(), getHandler());
        
        builder.start();
        Iterator iter = children.iterator();
        
        while(iter.hasNext()) {
            element = iter.next();
                        
            // Replaying from the one list keeps children and text in their original order.
            if(element instanceof ComponentBuilder) {
                builder.addChild((ComponentBuilder)element);
            }
            else if(element instanceof char[]){
                char[] text = (char[])element;
                builder.characters(text, 0, text.length);
            }
        }
        
        return builder.getComponent();
    }

}
