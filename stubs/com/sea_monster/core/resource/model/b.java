/*
 * Stand-in for the sea_monster resource library's status type b, the value a download status
 * listener receives. The app reads none of its members.
 */
package com.sea_monster.core.resource.model;

public class b {
}
