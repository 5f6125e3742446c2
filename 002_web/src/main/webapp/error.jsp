<%@ taglib uri="webwork" prefix="ww" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<ul>
  <ww:iterator value="errorMessages"><li><ww:property/></li></ww:iterator>
</ul>
<p><a href="index.jsp">Start page</a></p>
</body>
</html>
