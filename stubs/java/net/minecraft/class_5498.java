/* Stand-in for Minecraft 1.21.11's Perspective (class_5498): first person, third person behind,
 * third person in front. */
package net.minecraft;

public enum class_5498 {
    field_26664("first_person", true),
    field_26665("third_person_back", false),
    field_26666("third_person_front", false);

    private final String id;
    private final boolean firstPerson;

    class_5498(String id, boolean firstPerson) {
        this.id = id;
        this.firstPerson = firstPerson;
    }

    public boolean method_31034() {
        return firstPerson;
    }

    @Override
    public String toString() {
        return id;
    }
}
