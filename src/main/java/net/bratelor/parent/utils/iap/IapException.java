package net.bratelor.parent.utils.iap;

/**
 * Encapsulate exception from IAP flow
 *
 */
public class IapException extends Exception
{
}
