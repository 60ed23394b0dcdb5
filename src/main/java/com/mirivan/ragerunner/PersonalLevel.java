/*
 * Holds one of the player's own levels for the list: its display name, its validation flag and a
 * timestamp that the adapter formats as a date.
 */
package com.mirivan.ragerunner;

public final class PersonalLevel {
    String name;
    boolean validated;
    long date;
    
    public PersonalLevel(String name, boolean validated, long date) {
        String[] split = name.split(".hcs");
        this.name = split[0];
        this.validated = validated;
        this.date = date;
    }
}
