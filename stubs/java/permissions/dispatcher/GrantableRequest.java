/* Stand-in for PermissionsDispatcher (permissions.dispatcher.GrantableRequest). */
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
