/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.elmelix.meestcore.common.utils.permissionsMappers

class PermissionMapper
