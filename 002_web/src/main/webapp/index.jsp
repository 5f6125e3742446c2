<%@ taglib uri="webwork" prefix="ww" %>
<html>
<head><title>Sewer inspection data</title></head>
<body>
<h1>Sewer inspection data</h1>

<p><a href="CreateDB.action">Create the database</a> (drops what is stored)</p>

<h2>Upload an ISYBAU file</h2>
<form action="ZkUpload.action" method="post" enctype="multipart/form-data">
  <input type="file" name="file"> <input type="submit" value="Upload">
</form>

<h2>Transactions</h2>
<ww:action name="'Persister'" id="persister"/>
<table border="1">
  <tr><th>Id</th><th>Date</th><th>Place</th><th>Text</th><th></th></tr>
  <ww:iterator value="@persister/persister/transactions">
  <tr>
    <td><ww:property value="id"/></td>
    <td><ww:property value="date"/></td>
    <td><ww:property value="placeDescription"/></td>
    <td><ww:property value="text"/></td>
    <td><a href="Transaction.action?transactionId=<ww:property value="id"/>">open</a>
      <a href="Validate.action?transactionId=<ww:property value="id"/>">validate</a></td>
  </tr>
  </ww:iterator>
</table>
</body>
</html>
