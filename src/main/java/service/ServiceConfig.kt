package service

/**
 * The configuration a bound service is typed by (see ConfigBinder).
 */
interface ServiceConfig
