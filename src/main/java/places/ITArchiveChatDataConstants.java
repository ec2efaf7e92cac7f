/*
 * Declares no members, so implementing it adds no constants or methods.
 */
package places;

public interface ITArchiveChatDataConstants {
}
