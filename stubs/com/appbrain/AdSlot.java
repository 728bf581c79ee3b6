package com.appbrain;

import java.io.Serializable;

/**
 * Stands in for the SDK's ad slot (ad id): a number, equal by value, written as its decimal form.
 */
public final class AdSlot implements Serializable {
    private final int id;

    public AdSlot(int id) {
        this.id = id;
    }

    /** Returns the slot a token names, or null if the token is not a number. */
    public static AdSlot fromString(String token) {
        try {
            return new AdSlot(Integer.parseInt(token));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSlot && ((AdSlot) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
