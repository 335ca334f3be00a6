package permission

// The runtime permission checks (permissions.PermissionChecker), under the package the map tab imports.
typealias PermissionChecker = permissions.PermissionChecker
