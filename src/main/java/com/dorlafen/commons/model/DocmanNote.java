/*
 * Holds a teller, a date-time string and an info buffer, all starting empty, so no getter returns
 * null unless a setter stored null. getInfo returns the live buffer, so appending to it changes
 * the note.
 */
package com.dorlafen.commons.model;

public class DocmanNote
{
    private String teller = "";

    private String dataTime = "";

    private StringBuffer info = new StringBuffer();

    public String getDataTime()
        {
        return dataTime;
    }

    public void setDataTime( String dataTime )
        {
        this.dataTime = dataTime;
    }

    public StringBuffer getInfo()
        {
        return info;
    }

    public void setInfo( StringBuffer info )
        {
        this.info = info;
    }

    public String getTeller()
        {
        return teller;
    }

    public void setTeller( String teller )
        {
        this.teller = teller;
    }

}
