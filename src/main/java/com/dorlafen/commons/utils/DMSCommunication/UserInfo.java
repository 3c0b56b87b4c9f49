package com.dorlafen.commons.utils.DMSCommunication;

/**
 * The user part of a DMS Message.
 */
public class UserInfo {
}
