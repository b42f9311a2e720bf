/*
 * Builds, configures and starts an embedded Tomcat. start returns the running instance so a caller
 * can stop it, while main starts it and then blocks until the server stops. The connector's URI
 * decoding and the resource overlay are both set before tomcat.start(), so the context starts with
 * them in place.
 */
package com.ijipin;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;

/**
 * Starts embedded Tomcat with the web application of src/main/webapp at /oa, on the port of the
 * system property "port" (8080 by default), and the calendar stand-in of stubs/share at /oa/share.
 */
public class Launcher {

    public static Tomcat start(int port) throws LifecycleException {
        Tomcat tomcat = new Tomcat();
        // Tomcat keeps its work and temp files here, under target rather than the working
        // directory itself.
        tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
        tomcat.setPort(port);
        // the pages re-decode every parameter from ISO-8859-1 (Convert.toGBK)
        tomcat.getConnector().setURIEncoding("ISO-8859-1");
        Context context = tomcat.addWebapp("/oa", new File("src/main/webapp").getAbsolutePath());
        // Lets the webapp's classes resolve through the launcher's own classpath, which holds the
        // com.ijipin classes the pages import.
        context.setParentClassLoader(Launcher.class.getClassLoader());
        WebResourceRoot resources = new StandardRoot(context);
        // Pre-resources are searched before the webapp's own files, so a file under stubs/share
        // wins over the same path under /share in src/main/webapp.
        resources.addPreResources(new DirResourceSet(resources, "/share", new File("stubs/share").getAbsolutePath(), "/"));
        context.setResources(resources);
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws LifecycleException {
        // For example, -Dport=9090 serves on 9090. await keeps the main thread alive until the
        // server is told to stop.
        start(Integer.getInteger("port", 8080)).getServer().await();
    }
}
