/*
 * Keeps a LinkedList within a size limit. Each add or set override first does the usual LinkedList
 * work, then calls resizeList. For the four behaviors declared in IBoundList, resizeList removes
 * elements from the head or the tail until size() is no more than limit. The behavior field also
 * decides where add(Object) and addAll(Collection) insert: at the head or at the tail.
 */
package com.dorlafen.commons.collection;

import java.util.Collection;
import java.util.LinkedList;

/**
 * See {@link IBoundList} for more information, this is merely a linked list implementation, so it can offer more efficient add/delete
 * from the front
 * of the list.
 */
public class BoundLinkedList extends LinkedList implements IBoundList
{
  /**
   * With the default of Integer.MAX_VALUE nothing is trimmed until setLimit is called.
   */
  private int limit = Integer.MAX_VALUE;
  private int behavior = ADD_FIRST_DROP_LAST;

  /**
   * @see IBoundList#setLimit(int)
   */
  public void setLimit(int limit)
  {
    this.limit = limit;
    // Lowering the limit trims the existing elements at once. For example, with 5 elements,
    // setLimit(3) under ADD_FIRST_DROP_LAST removes the last two.
    resizeList();
  }

  /**
   * @see IBoundList#setBehavior(int)
   */
  public void setBehavior(int behavior)
  {
    this.behavior = behavior;
  }

  private void resizeList()
  {
    // The limit is inclusive: a list whose size equals the limit is left alone.
    while(size() > limit)
    {
      switch(behavior)
      {
        case ADD_FIRST_DROP_FIRST:
        case ADD_LAST_DROP_FIRST:
          removeFirst();
          break;
        case ADD_FIRST_DROP_LAST:
        case ADD_LAST_DROP_LAST:
          removeLast();
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * @see java.util.List#add(int, java.lang.Object)
   */
  public void add(int index, Object element)
  {
    super.add(index, element);
    resizeList();
  }
  
  /**
   * @see java.util.List#add(java.lang.Object)
   */
  public boolean add(Object o)
  {
    // The trimming happens inside addFirst or addLast. A behavior outside the four constants adds
    // nothing and returns false.
    switch(behavior)
    {
      case ADD_FIRST_DROP_FIRST:
        addFirst(o);
        return true;
      case ADD_FIRST_DROP_LAST:
        addFirst(o);
        return true;
      case ADD_LAST_DROP_LAST:
        addLast(o);
        return true;
      case ADD_LAST_DROP_FIRST:
        addLast(o);
        return true;
      default:
        return false;
    }
  }
  
  /**
   * @see java.util.List#addAll(java.util.Collection)
   */
  public boolean addAll(Collection c)
  {
    switch(behavior)
    {
      case ADD_FIRST_DROP_FIRST:
      case ADD_FIRST_DROP_LAST:
        // Inserting at index 0 keeps the collection's iteration order. For example, with limit 3,
        // [x] plus addAll([a,b,c]) under ADD_FIRST_DROP_LAST gives [a,b,c,x], trimmed to [a,b,c].
        boolean result = addAll(0, c);
        resizeList();
        return result;
      case ADD_LAST_DROP_LAST:
      case ADD_LAST_DROP_FIRST:
        result = addAll(size(), c);
        resizeList();
        return result;
      default:
        return false;
    }
  }
  
  /**
   * @see java.util.List#addAll(int, java.util.Collection)
   */
  public boolean addAll(int index, Collection c)
  {
    boolean result = super.addAll(index, c);
    resizeList();
    return result;
  }
  
  /**
   * @see java.util.LinkedList#addFirst(java.lang.Object)
   */
  public void addFirst(Object o)
  {
    super.addFirst(o);
    resizeList();
  }
  
  /**
   * @see java.util.LinkedList#addLast(java.lang.Object)
   */
  public void addLast(Object o)
  {
    super.addLast(o);
    resizeList();
  }

  /**
   * @see java.util.List#set(int, java.lang.Object)
   */
  public Object set(int index, Object element) 
  {
    Object result = super.set(index, element);
    resizeList();
    return result;
  }
}
