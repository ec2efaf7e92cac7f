/*
 * Empty interface; implementing it brings in no constants or methods.
 */
package places;

public interface TableConstants {
}
