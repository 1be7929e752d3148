/*
 * Installs process-wide HTTPS defaults so that HttpsURLConnection trusts only two embedded PEM
 * certificates and accepts only host names containing fixed substrings. getValidServerCerts parses
 * each embedded string through buildCert. adjustSSL then loads the results into an empty in-memory
 * key store, builds trust managers and a TLS context from that store, and sets both the default
 * socket factory and the default host name verifier. Because these defaults are static, they apply
 * to connections created after adjustSSL returns, not to ones already created.
 */
package com.briroria.tears.androidplatform;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class CommunicatorLegacySupport {

	private X509Certificate buildCert(String cert) throws CertificateException 
	{
		// getBytes uses the platform default charset, which works here because PEM text is plain
		// ASCII.
		ByteArrayInputStream inputStream = new ByteArrayInputStream(cert.getBytes());
		// The factory reads the PEM armour directly. A malformed string throws
		// CertificateException; it never returns null.
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		// An X.509 factory yields X509Certificate instances, so the cast holds.
		return (X509Certificate)cf.generateCertificate(inputStream);
	}
	
	private List<X509Certificate> getValidServerCerts() throws CertificateException
	{
		List<X509Certificate> result = new ArrayList<X509Certificate>();
		
		// The array has exactly two slots. Adding a certificate means growing the array and
		// filling the new slot, because a slot left null would reach buildCert and throw
		// NullPointerException.
		String certStringArray[]=new String[2];
		
		certStringArray[0] = 
			"-----BEGIN CERTIFICATE-----\nMIIDgzCCAmugAwIBAgIEC80eQzANBgkqhkiG9w0BAQsFADByMQswCQYDVQQGEwJL\nUjEOMAwGA1UECBMFU2VvdWwxDjAMBgNVBAcTBVNlb3VsMRUwEwYDVQQKEwxhY2lk\ncmFpbmNpdHkxFTATBgNVBAsTDGFjaWRyYWluY2l0eTEVMBMGA1UEAxMMYWNpZHJh\naW5jaXR5MB4XDTE3MDMxMTAwMDY1MFoXDTE3MDYwOTAwMDY1MFowcjELMAkGA1UE\nBhMCS1IxDjAMBgNVBAgTBVNlb3VsMQ4wDAYDVQQHEwVTZW91bDEVMBMGA1UEChMM\nYWNpZHJhaW5jaXR5MRUwEwYDVQQLEwxhY2lkcmFpbmNpdHkxFTATBgNVBAMTDGFj\naWRyYWluY2l0eTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKGid3GJ\nvRZiU5yYxFV690J8MOuUwx5JPLijK9k7xU6im3CruU5nkGC+VQ57jruO4JolwTot\nK1IOtczf4OZFEEeaNksds7GuWecKxPhU1FbjFZVlNS4Sxsi7eDqBiidqhOGbZSh7\no/ZFio8AWAS6rm/ztewsGzydz2/Q3UIOKEWzUUxFcyV2na+GJezepvwjIfAMYDGq\n14wYQhPK4EIDUG7ciOG4tZ9RBuGeuvgHV4OcmhSNzxTOrjWiP3XeYU9P49SAewlE\nQhLWAWeObi8vDaz0/mX6Svkq/fjeJORctRfBGUFwsMIezNiRM+n4LfhGRQdtpOBo\neuz9Hhd2B22OJaECAwEAAaMhMB8wHQYDVR0OBBYEFFgXtT16XOSeSoStfomdhs4o\n7mkcMA0GCSqGSIb3DQEBCwUAA4IBAQAYU1t/RrrISswmfYe/G9gA4t9tdPmXrNfS\nGLnUZzVPktsDly/ZxSyVIN+juWwtWbJbEEInpPIpjoI8O9Bwtjdeyd3kVwd1jzPl\nS6SGwSxv6R7G8e0NgYM8j+ftKUIQcDw8Tk6KtSKPg4j+BOOlzSgkHEzBOG8saHsf\n3S+S2C92F0SRNRTN3Vvqem0oLsbpBoyylHnIq66NcO3ic8i7kNvN3ZKedR3Qq3uL\nabmvRbgdTiL6yYw3rwQlJNE5bRoT5mwjg/LiPbh+xUOz0Jj+iCVhTiJBRcu38LUZ\nstYMJNDiFs0AqJOkzNGO6FTjllEkScC6bLrhfpSYy0ok4t14BU3y\n-----END CERTIFICATE-----"; 
		
		certStringArray[1] = 
			"-----BEGIN CERTIFICATE-----\nMIIEZTCCA02gAwIBAgIQBJw9z+Ro/6CCkis0DmooWzANBgkqhkiG9w0BAQsFADBG\nMQswCQYDVQQGEwJVUzEPMA0GA1UEChMGQW1hem9uMRUwEwYDVQQLEwxTZXJ2ZXIg\nQ0EgMUIxDzANBgNVBAMTBkFtYXpvbjAeFw0xNzEyMTEwMDAwMDBaFw0xOTAxMTEx\nMjAwMDBaMBcxFTATBgNVBAMMDCouZ29tZG9saS5rcjCCASIwDQYJKoZIhvcNAQEB\nBQADggEPADCCAQoCggEBAK+TOkzsxvpCiDNz14CxWVI+2pCEdwXM2CwBet235XsK\nySrNEVmFb4MBhmE7c1Y8J9ygA6JTpofv5TVvhV7+QNdwQF/cSbr22WhfVvavRhuW\nPHpBpkzqA8NGhbE8EntSSmfusvW66Q08jtnPKZiVegG5oqbl5334YCXw/kmDoJWF\nHDSUe8+E23Lyv2nX4qMW/i23ZdWfhi05J2j32TOkkRjHk9agqLgEQi9B9NA7rCGl\nJktzoKb+Beop0/9h27KYl4P4zOXCGedvnLYREScJPM4Gzeq6HUtc5WmSZdBkrMd8\nrvJhpGgLm6oZJp4GAPHT+5Ts3ylveNyv4QtnCMBRl78CAwEAAaOCAXwwggF4MB8G\nA1UdIwQYMBaAFFmkZgZSoHuVkjyjlAcnlnRb+T3QMB0GA1UdDgQWBBR2Nja8RU/2\nozD+fBXnzPpvCE1cDzAjBgNVHREEHDAaggwqLmdvbWRvbGkua3KCCmdvbWRvbGku\na3IwDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcD\nAjA7BgNVHR8ENDAyMDCgLqAshipodHRwOi8vY3JsLnNjYTFiLmFtYXpvbnRydXN0\nLmNvbS9zY2ExYi5jcmwwIAYDVR0gBBkwFzALBglghkgBhv1sAQIwCAYGZ4EMAQIB\nMHUGCCsGAQUFBwEBBGkwZzAtBggrBgEFBQcwAYYhaHR0cDovL29jc3Auc2NhMWIu\nYW1hem9udHJ1c3QuY29tMDYGCCsGAQUFBzAChipodHRwOi8vY3J0LnNjYTFiLmFt\nYXpvbnRydXN0LmNvbS9zY2ExYi5jcnQwDAYDVR0TAQH/BAIwADANBgkqhkiG9w0B\nAQsFAAOCAQEAss8wAlSFE/2bnGJNnUcQbXPzvuQVD0pW1rWDCKID87sVOZwmlw8V\n1M90/k8VySLe4zXmImBpKqTrTaxnGeV2LKNeiBybNMFV8N9QczDYpzzSLD2OeM2e\n0ITfEA45XyPHMkdBVxf2PU5xPSksuQddd7smMLnmYHGU5EJpxhXHraltY6gMA7+R\nFj1BO7CVUJdGeOa1nqyQkKuMdt289zUatmE55DdCRukRGvKCnUZ2g5ff7tH7XO+v\ngqhwSCF4KTwPmI5Ro57LEli5o1TMyujSD5c/4C7GmA3A3mqK8HSWHICmlmXRdCLg\nBh9jso8F7zVQ0Ua9u/LQy6LqCwwqrO5gWg==\n-----END CERTIFICATE-----"; 
		
		// The list keeps array order. One unparsable entry aborts the whole list with an
		// exception, so there is no partial result.
		for(String certStr : certStringArray)
			result.add(buildCert(certStr));
		
		return result;
	}
	
	/**
	 * Legacy SSL support: trusts only the bundled server certificates.
	 */
	@Deprecated
	public void adjustSSL() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException
	{
		KeyStore ks = KeyStore.getInstance (KeyStore.getDefaultType());
		// Loading with a null stream creates an empty store. Without this call,
		// setCertificateEntry throws KeyStoreException because the store is uninitialized.
		ks.load (null, null);

		List<X509Certificate> validServerCerts=getValidServerCerts();
		for(X509Certificate cert:validServerCerts)
			ks.setCertificateEntry(cert.getSubjectX500Principal().getName(), cert);
		
		//We accept only the bundled server certificates.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		// Initializing from this store makes these entries the only trust anchors; the system CA
		// set is not consulted.
		tmf.init (ks);
		SSLContext sslCtx = SSLContext.getInstance ("TLS");
		// Null key managers mean no client certificate is offered. A null SecureRandom selects the
		// default source.
		sslCtx.init (null, tmf.getTrustManagers (), null);
		// This replaces the default for every later HttpsURLConnection in the process, not only
		// this class's connections.
		HttpsURLConnection.setDefaultSSLSocketFactory (sslCtx.getSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier()
		{
			@Override
			public boolean verify(String hostname, SSLSession session) {
				// This is a case-sensitive substring test anywhere in the name. For example,
				// "api-studiobeta-1" passes, while "StudioAlpha.host" fails on case.
				return (hostname.indexOf("studioalpha")>-1 || hostname.indexOf("studiobeta")>-1);
			}
		});
	}
}
