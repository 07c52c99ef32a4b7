/*
 * Example host for the library's servlet entry points: two servlets in an embedded Jetty on
 * localhost. ChartServlet builds a JCServerChart from the request's parameters
 * (JCServerChartFactory.makeServerChartFromServletRequest); BeanChartServlet builds the
 * ServerChart bean from them (makeServerChartBeanFromServletRequest). Both answer with a PNG.
 *
 * Start: see README.md. The port is the system property "port" (default 8080).
 */

import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.schart.JCServerChartFactory;
import com.klg.jclass.schart.beans.ServerChart;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class ChartServlets {

    /** A chart made from the request's parameters, written as PNG. */
    public static class ChartServlet extends HttpServlet {
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
            JCServerChart chart = JCServerChartFactory.makeServerChartFromServletRequest(
                request, getServletContext(), "chart");
            // The content type is set before anything is written, since headers are sent once the
            // body starts.
            response.setContentType("image/png");
            chart.encodeAsPNG(response.getOutputStream());
        }
    }

    /** The ServerChart bean made from the request's parameters, written as PNG. */
    public static class BeanChartServlet extends HttpServlet {
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
            ServerChart bean = JCServerChartFactory.makeServerChartBeanFromServletRequest(
                request, getServletContext());
            response.setContentType("image/png");
            bean.encodeAsPNG(response.getOutputStream());
        }
    }

    /** Starts Jetty on localhost with both servlets; returns the running server. */
    public static Server start(int port) throws Exception {
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // Bound to localhost only, so the servlets answer only requests made on this machine.
        connector.setHost("localhost");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        // The servlet context looks up its resources in the working directory.
        context.setResourceBase(".");
        // One servlet instance serves every request, so doGet keeps no request state in fields.
        context.addServlet(new ServletHolder(new ChartServlet()), "/chart");
        context.addServlet(new ServletHolder(new BeanChartServlet()), "/bean");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        // Integer.getInteger gives 8080 when the property is missing or is not a number.
        Server server = start(Integer.getInteger("port", 8080));
        System.out.println("Serving http://localhost:" + Integer.getInteger("port", 8080) + "/chart and /bean");
        // Blocks main until the server stops.
        server.join();
    }
}
