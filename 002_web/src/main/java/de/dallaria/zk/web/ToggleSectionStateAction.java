/*
 * Inverts the excluded flag of the section state with the given id, persists and flushes it, then
 * redirects the browser. The target is the url parameter cut down to its local path, query and
 * fragment. doExecute needs the servlet response injected through setServletResponse first.
 */
package de.dallaria.zk.web;

import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletResponse;

import webwork.action.ActionSupport;
import webwork.action.ServletResponseAware;

public class ToggleSectionStateAction extends ActionSupport implements ServletResponseAware  {
  private Long _id;
  private HttpServletResponse _servletResponse;
  private String _url;

  public ToggleSectionStateAction() {
  }

  public Long getId() {
    return _id;
  }

  public HttpServletResponse getServletResponse() {
    return _servletResponse;
  }

  public String getUrl() {
    return _url;
  }

  public void setServletResponse( HttpServletResponse servletResponse ) {
    _servletResponse = servletResponse;
  }

  public void setId( Long id ) {
    _id = id;
  }

  public void setUrl( String url ) {
    _url = url;
  }

  public String doExecute() throws Exception {
    ZkDataPersister persister = PersisterFactory.getPersister();
    SectionState state = persister.loadSectionState( getId() );
    // The new value is always the opposite of the loaded one, so repeating the request switches it
    // back.
    state.setExcluded( ! state.getExcluded() );
    persister.persistSectionState( state );
    persister.flush();
    // localTarget strips the url, encodeUrl may add session information, and the stored result
    // becomes the redirect target. A null url is handed to encodeUrl unchanged.
    setUrl( getServletResponse().encodeUrl( localTarget( getUrl() ) ) );
    getServletResponse().sendRedirect( getUrl() );
    return "none";
  }

  private static String localTarget( String url ) throws URISyntaxException {
    if( url == null ) {
      return null;
    }
    URI uri = new URI( url );
    StringBuffer sb = new StringBuffer();
    String path = uri.getRawPath();
    if( path != null ) {
      // Each loop pass removes one leading slash until one is left, so ///x turns into /x, which
      // cannot read as a //host reference.
      while( path.startsWith( "//" ) ) {
	path = path.substring( 1 );
      }
      sb.append( path );
    }
    // Raw parts are appended without decoding. For an opaque url like mailto:x, every part is null
    // and an empty string results.
    if( uri.getRawQuery() != null ) {
      sb.append( '?' ).append( uri.getRawQuery() );
    }
    if( uri.getRawFragment() != null ) {
      sb.append( '#' ).append( uri.getRawFragment() );
    }
    return sb.toString();
  }
}
