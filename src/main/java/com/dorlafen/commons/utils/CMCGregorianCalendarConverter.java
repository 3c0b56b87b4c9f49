/*
 * Converts a CMCGregorianCalendar for XStream by writing one "time" child node holding its epoch
 * milliseconds, and reads that node back into a new calendar set to the same instant. Only the
 * instant is stored, so marshal and unmarshal must keep the same node layout.
 */
package com.dorlafen.commons.utils;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.Date;

public class CMCGregorianCalendarConverter implements Converter
{

  public boolean canConvert(Class type)
  {
    // Exact class match, so subclasses of CMCGregorianCalendar are not handled here.
    return type.equals(CMCGregorianCalendar.class);
  }

  public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext marshallingcontext)
  {
    CMCGregorianCalendar calendar = (CMCGregorianCalendar)source;
    writer.startNode("time");
    long timeInMillis = calendar.getTime().getTime();
    writer.setValue(String.valueOf(timeInMillis));
    writer.endNode();
  }

  public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext unmarshallingcontext)
  {
    // Enters the "time" child written by marshal; the moveUp after reading returns the reader to
    // the calendar's own node.
    reader.moveDown();
    // Non-numeric node text makes parseLong throw NumberFormatException.
    long timeInMillis = Long.parseLong(reader.getValue());
    reader.moveUp();

    CMCGregorianCalendar result = new CMCGregorianCalendar();
    result.setTime(new Date(timeInMillis));
    return result;
  }

}
