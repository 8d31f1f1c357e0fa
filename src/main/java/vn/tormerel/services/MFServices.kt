/*
 * Abstract base type whose constructor takes services options but keeps them in no property.
 */
package vn.tormerel.services

abstract class MFServices(options: MFServicesOptions)
