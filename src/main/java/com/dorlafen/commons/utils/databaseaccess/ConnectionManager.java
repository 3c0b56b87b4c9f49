/*
 * Marked deprecated and declares no members.
 */
package com.dorlafen.commons.utils.databaseaccess;

@Deprecated
public class ConnectionManager
{
}
