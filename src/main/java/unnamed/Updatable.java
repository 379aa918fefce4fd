/*
 * Marks a Dimensioned type under another name and adds no members.
 */
package unnamed;

interface Updatable extends Dimensioned {
}
