/*
 * Lazily created, process-wide holder for the permission list that StoragePermission reads on API
 * 33 and above.
 */
package app.permission;

public class PermissionConfig {
   private static volatile PermissionConfig instance;
   private String[] permissions;

   public static PermissionConfig getInstance() {
      // Double-checked locking; the volatile field ensures other threads see a fully constructed
      // instance.
      if (instance == null) {
         synchronized(PermissionConfig.class) {
            if (instance == null) {
               instance = new PermissionConfig();
            }
         }
      }
      return instance;
   }

   public String[] getPermissions() {
      return this.permissions;
   }
}
